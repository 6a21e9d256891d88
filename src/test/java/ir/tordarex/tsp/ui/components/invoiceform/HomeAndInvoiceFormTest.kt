/*
 * Checks home's new-invoice action and the invoice form's header step, buyer dialog, summary and
 * gold final discount, in a Robolectric MainActivity signed in through StandInSession. The form is
 * reached through nested nav hosts: the main host shows InvoiceFormContainerFragment, whose own
 * host shows the current step, and dialogs live in that step's child fragment manager. A
 * controller kept from Robolectric lets tests pause, stop, resume and recreate the activity.
 * Suspend view-model calls run on the main dispatcher while settle drives the looper, and one test
 * swaps the Architecture Components task executor to hold back a single disk task.
 */
package ir.tordarex.tsp.ui.components.invoiceform

import android.os.Looper
import ir.tordarex.tsp.data.remote.settle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import ir.tordarex.tsp.BuildConfig
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.utils.findTextInputLayout
import ir.tordarex.tsp.utils.formatWithCommas
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's new invoice and the form's header, buyer, summary and gold final discount, signed in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeAndInvoiceFormTest {
    private val session = StandInSession()
    /**
     * The controller is kept instead of only the activity, so lifecycle steps and recreate stay
     * available.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    /**
     * A getter, so after recreate() it returns the new activity rather than the destroyed one.
     */
    private val activity get() = controller.get()
    /**
     * Restaurant-only steps, such as the table dialog, depend on this flavour check.
     */
    private val restaurant = BuildConfig.FLAVOR == "restaurant"

    @After
    fun close() = session.close()

    /**
     * The settle description is the snackbar text, which is where the form reports its refusals.
     */
    private fun settle(done: () -> Boolean) = settle({ "snackbar: ${snackbarText()}" }, done)

    /**
     * Runs a suspend block on the main dispatcher and lets settle turn the main looper until it
     * finishes; getCompleted returns the result or rethrows the block's exception.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.Main).async { block() }
        settle { job.isCompleted }
        @Suppress("OPT_IN_USAGE") return job.getCompleted()
    }

    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()
    private fun mainNav() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
    private fun container() = mainNav().childFragmentManager.primaryNavigationFragment as? InvoiceFormContainerFragment
    /**
     * The form's inner host is looked up under the container, so this throws while no form is
     * shown.
     */
    private fun steps() = container()!!.childFragmentManager.findFragmentById(R.id.nav_host_invoice_form) as NavHostFragment
    /**
     * The step being shown, such as the header or the cart.
     */
    private fun step() = steps().childFragmentManager.primaryNavigationFragment!!
    private fun vm() = ViewModelProvider(container()!!)[InvoiceFormViewModel::class.java]
    /**
     * getValue throws if the header has no field under the key, and the cast expects an EditText.
     */
    private fun field(key: String) = vm().formStateFlow.value!!.primaryInfo.fields.getValue(key).view as EditText
    /**
     * Waits for a dialog fragment with the tag under the current step to have a view, then returns
     * it.
     */
    private fun dialog(tag: String): DialogFragment {
        settle { step().childFragmentManager.findFragmentByTag(tag)?.view != null }
        return step().childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }
    private fun snackbarText() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text

    /** Home's New invoice (the restaurant's with [table] typed in its dialog). */
    private fun clickNewInvoice(table: String = "") {
        // Requires home to be the destination and its button laid out, so a second call after
        // backing out waits for home again.
        settle { mainNav().navController.currentDestination?.id == R.id.homeFragment && activity.findViewById<View>(R.id.button_new_invoice) != null }
        click(activity.window.decorView, R.id.button_new_invoice)
        // In the restaurant flavour the button first opens a table dialog; the typed table becomes
        // the draft identifier checked below.
        if (restaurant) {
            val tableDialog = ShadowDialog.getLatestDialog()
            tableDialog.findViewById<EditText>(R.id.input_edit_text).setText(table)
            click(tableDialog.window!!.decorView, R.id.button_submit_chair)
        }
    }

    /** Home's new invoice (the restaurant's with [table] typed first) up to its laid-out header. */
    private fun startNewInvoice(table: String = "") {
        clickNewInvoice(table)
        // The header counts as ready once the inno field's value is non-empty, which follows the
        // form being filled from the user config.
        settle { container()?.view != null && vm().formStateFlow.value?.primaryInfo?.fields?.get("inno")?.view?.getValue()?.isNotEmpty() == true }
    }

    /** A valid header and buyer, Next to the cart, two lines computed by the stand-in, back to the header. */
    private fun fillHeaderAndCart() {
        startNewInvoice()
        // A buyer name is required for Next, so it is given through the buyer dialog first.
        click(step().requireView(), R.id.edit_text_buyer)
        val buyer = dialog("BUYER_INFO_DIALOG").requireView()
        buyer.findViewById<EditText>(R.id.edit_text_buyer_name).setText("Ali")
        click(buyer, R.id.button_submit_buyer)
        click(container()!!.requireView(), R.id.button_next)
        // Next leads to the gold cart step.
        settle { steps().navController.currentDestination?.id == R.id.goldCartListFragment }
        // Lines of 2 × 45,000,000 and 1 × 30,000,000 at 10 % VAT give 120,000,000 + 12,000,000 VAT
        // = 132,000,000, the totals the summary and discount tests start from.
        listOf(Triple("2710000138624", 2.0, 45_000_000.0), Triple("2710000138631", 1.0, 30_000_000.0)).forEach { (sstid, am, fee) ->
            vm().prependIntoBeiList(FavoriteStuff(refStuff = BeiItem(sstid = sstid, sstt = sstid, am = am, fee = fee, dis = 0.0, vra = 10.0)).asFavoriteStuffWithMeta())
        }
        // computeInvoice returns a Result, which must be a success for the totals to be set.
        assertTrue(onMain { vm().computeInvoice() }.isSuccess)
        click(container()!!.requireView(), R.id.button_back)
        // Waits until back has returned to the header and its summary button is laid out, since
        // the summary and discount buttons are clicked there.
        settle { steps().navController.currentDestination?.id == R.id.primaryInfoFragment && step().view?.findViewById<View>(R.id.button_show_invoice_summary) != null }
    }

    @Test
    fun newInvoiceOpensTheFormWithTheHeaderFromTheUserConfig() {
        // The header's type, pattern, fiscal id and tax id must match the user config and selected
        // tax file that the service behind the session starts with.
        startNewInvoice(table = "12")
        val hei = vm().cartHeiStateFlow.value
        assertEquals(listOf(1, 3), listOf(hei.inty, hei.inp))
        assertEquals(listOf("A11B2C", "10101234567"), listOf(hei.fid, hei.tins))
        // The inno shown in the field is the one stored in the header state.
        assertEquals(hei.inno, field("inno").text.toString())
        if (restaurant) {
            // The typed table number 12 becomes the invoice's draft identifier.
            assertEquals(12, vm().referenceInvoice.draftIdentifier)
            // an empty table number still opens the form, with none
            click(container()!!.requireView(), R.id.button_back)
            // Back to home, then a new invoice with an empty table number.
            startNewInvoice(table = "")
            assertNull(vm().referenceInvoice.draftIdentifier)
        }
    }

    @Test
    fun theInvoiceInProgressIsKeptAsADraftOnACrashAndOnLeaving() {
        startNewInvoice()
        // The app's own database, read here to see what the crash and leaving stored.
        val db = AppModule().provideDatabase(activity.application)
        val drafts = { runBlocking { LocalDraftedInvoicesDataSource(db).getAllDraftedSubmitInvoiceRequestItemsInDraft().first().orEmpty() } }
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException())
        settle { drafts().isNotEmpty() }
        field("inno").setText("77")
        click(container()!!.requireView(), R.id.button_back) // out of the form: the same draft, updated
        // Waits for the stored header to carry the inno typed after the crash.
        settle { drafts().firstOrNull()?.detailedInvoice?.hei?.inno == "77" }
        // Leaving updated the crash draft instead of adding a second one.
        assertEquals(1, drafts().size)
        db.close()
    }

    @Test
    fun missingDefaultsShowTheirSnackbar() {
        // With default_inty removed from the user config, the form must not open and a snackbar
        // must say which default is missing.
        session.standIn.userConfig().remove("default_inty")
        clickNewInvoice()
        settle { snackbarText() != null }
        assertEquals(activity.getString(R.string.please_select_default_inty_inp), snackbarText().toString())
        assertNull(container())
    }

    @Test
    fun aProfileWithoutAFiscalIdShowsItsSnackbar() {
        // With no selected fiscal id on the tax file, the same happens with the fiscal-id message.
        session.standIn.selectedTaxFile().remove("selected_fiscal_id")
        clickNewInvoice()
        settle { snackbarText() != null }
        assertEquals(activity.getString(R.string.fid_or_tins_is_null), snackbarText().toString())
        assertNull(container())
    }

    @Test
    fun homeStoppedWhileTheNewInvoiceIsBuiltShowsNoSnackbarAndOpensItOnReturn() {
        // The counter's query is held while home stops, so the build is cut in the middle.
        var held: Runnable? = null
        // Real disk-IO and main-thread behaviour come from a DefaultTaskExecutor, and the override
        // below hands everything else to it.
        val io = DefaultTaskExecutor()
        // Only the first disk task submitted from a call stack that contains getNewInvoiceCounter
        // is held; every later task runs normally.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // The stack check runs on the thread that submits the task, so it identifies the
            // caller and not the task itself.
            override fun executeOnDiskIO(task: Runnable) =
                if (held == null && Thread.currentThread().stackTrace.any { it.methodName == "getNewInvoiceCounter" }) held = task
                else io.executeOnDiskIO(task)
            override fun postToMainThread(task: Runnable) = io.postToMainThread(task)
            override fun isMainThread() = io.isMainThread
        })
        try {
            clickNewInvoice()
            settle { held != null }
            // Home is paused and stopped while the counter's result is still pending.
            controller.pause().stop()
            // The held task now runs, so its result arrives while home is stopped.
            io.executeOnDiskIO(held!!)
            // Real sleeps give the disk thread time, and idling the main looper delivers anything
            // it posted; settle is not used because the check is that nothing appears.
            repeat(10) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            assertNull(snackbarText())
            // On return, the build finishes and the form opens.
            controller.start().resume()
            settle { container()?.view != null }
        } finally {
            // The delegate is reset even on failure, so later tests get the default executor.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
    }

    @Test
    fun requiredHeaderFieldsAndTheBuyerGateNext() {
        startNewInvoice()
        field("inno").setText("")
        click(container()!!.requireView(), R.id.button_next)
        // The error is set on the TextInputLayout that wraps the inno field.
        settle { field("inno").findTextInputLayout()?.error != null }
        assertEquals(R.id.primaryInfoFragment, steps().navController.currentDestination?.id)
        // type 1: the buyer is asked for, and its name fills the field
        val buyerLayout = step().requireView().findViewById<TextInputLayout>(R.id.text_input_layout_buyer)
        // The same Next also marks the buyer field, because this invoice type needs a buyer.
        assertNotNull(buyerLayout.error)
        field("inno").setText("77")
        click(step().requireView(), R.id.edit_text_buyer)
        val buyer = dialog("BUYER_INFO_DIALOG").requireView()
        click(buyer, R.id.button_submit_buyer) // no name: refused
        assertNotNull(buyer.findViewById<EditText>(R.id.edit_text_buyer_name).findTextInputLayout()!!.error)
        buyer.findViewById<EditText>(R.id.edit_text_buyer_name).setText("Ali")
        click(buyer, R.id.button_submit_buyer)
        // Submitting the dialog writes the buyer's name into the header's buyer field.
        settle { step().requireView().findViewById<EditText>(R.id.edit_text_buyer).text.toString() == "Ali" }
        click(container()!!.requireView(), R.id.button_next)
        settle { steps().navController.currentDestination?.id == R.id.goldCartListFragment }
        // The header state holds the typed inno, the buyer name and a setm of 1.
        assertEquals(listOf("77", "Ali", 1), vm().cartHeiStateFlow.value.let { listOf(it.inno, it.buyerName, it.setm) })
    }

    @Test
    fun summaryShowsTheLinesAndTotals() {
        // The summary lists the two lines, with a total of 132,000,000 and VAT of 12,000,000
        // (9,000,000 + 3,000,000).
        fillHeaderAndCart()
        click(step().requireView(), R.id.button_show_invoice_summary)
        // Waits until the summary dialog has one row per cart line.
        settle { dialog("INVOICE_SUMMARY_DIALOG").requireView().findViewById<android.view.ViewGroup>(R.id.linear_layout_invoice_summary).childCount == 2 }
        val summary = dialog("INVOICE_SUMMARY_DIALOG").requireView()
        assertEquals(132_000_000L.formatWithCommas(), summary.findViewById<TextView>(R.id.text_view_tbill).text.toString())
        assertEquals(12_000_000L.formatWithCommas(), summary.findViewById<TextView>(R.id.text_view_tvam_value).text.toString())
    }

    @Test
    fun goldFinalDiscountOfAChosenAndATypedTotalLowersTheTotal() {
        // The gold final discount exists only outside the restaurant flavour, so the test is
        // skipped there.
        assumeTrue(!restaurant)
        fillHeaderAndCart()
        val total = { vm().cartHeiStateFlow.value.tbill }
        assertEquals(132_000_000.0, total(), 0.0)
        // the smallest offered total (5 % at most) is chosen first
        click(step().requireView(), R.id.button_apply_final_discount)
        click(dialog("FINAL_DISCOUNT_DIALOG").requireView(), R.id.button_apply_final_discount)
        settle { snackbarText()?.toString() == activity.getString(R.string.final_discount_applied) }
        assertEquals(130_000_000.0, total(), 2.0)

        click(step().requireView(), R.id.button_apply_final_discount)
        val typed = dialog("FINAL_DISCOUNT_DIALOG").requireView()
        // The amount typed is the desired total; 60,000,000 would cut 72,000,000 off 132,000,000,
        // more than half, so the dialog shows an error and does not apply it.
        typed.findViewById<EditText>(R.id.edit_text_amount).setText("60000000") // over half off: refused
        click(typed, R.id.button_apply_final_discount)
        assertEquals(activity.getString(R.string.discount_is_too_much), typed.findViewById<TextInputLayout>(R.id.edit_text_layout_desired_amount).error)
        typed.findViewById<EditText>(R.id.edit_text_amount).setText("125000000")
        click(typed, R.id.button_apply_final_discount)
        // The total must fall below 129,000,000 so the wait cannot pass on the earlier
        // 130,000,000.
        settle { total() < 129_000_000.0 }
        assertEquals(125_000_000.0, total(), 2.0)
    }

    @Test
    fun goldFinalDiscountDialogClosesWhenTheActivityIsRecreated() {
        assumeTrue(!restaurant)
        fillHeaderAndCart()
        click(step().requireView(), R.id.button_apply_final_discount)
        dialog("FINAL_DISCOUNT_DIALOG")
        controller.recreate()
        settle { container()?.view != null && step().view?.findViewById<View>(R.id.button_apply_final_discount) != null }
        assertNull(step().childFragmentManager.findFragmentByTag("FINAL_DISCOUNT_DIALOG"))
    }
}
