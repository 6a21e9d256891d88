/*
 * Drives the drafts list (the open-orders list in the restaurant flavour) inside a Robolectric
 * MainActivity signed in through StandInSession. Each test seeds drafts, either by leaving a
 * filled invoice form or by writing them through LocalDraftedInvoicesDataSource into the app's own
 * Room database, then opens the list from home. It reads the Compose rows through their semantics
 * tree, acts on them by their visible text, and checks both the screen and the stored drafts.
 * Helpers look fragments up again on every call because navigation replaces them. Every wait goes
 * through the shared settle, given a description of the texts, snackbar and current fragment.
 */
package ir.tordarex.tsp.ui.components.drafts

import android.content.DialogInterface
import ir.tordarex.tsp.data.remote.settle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ir.tordarex.tsp.BuildConfig
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.DetailedInvoice
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drafts screen (restaurant: open orders) from home, signed in against the stand-in: list, continue, delete. */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {
    private val session = StandInSession()
    /**
     * Lazy, so the activity is built and set up on first use, after the session field above
     * already exists.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * The same database the app writes drafts into, opened against the activity's application; it
     * is closed in close().
     */
    private val db by lazy { AppModule().provideDatabase(activity.application) }
    /**
     * A lambda rather than a value: each call blocks for the first emission of the drafts flow, so
     * it reflects what is stored at that moment; a null list reads as empty.
     */
    private val drafts = { runBlocking { LocalDraftedInvoicesDataSource(db).getAllDraftedSubmitInvoiceRequestItemsInDraft().first().orEmpty() } }
    /**
     * Every seeded draft takes this instant as its indatim, so the list always renders the same
     * date text for it.
     */
    private val nowruzSecondDay = Instant.parse("2024-03-21T08:30:00Z").toEpochMilli() // 1403/01/02

    @After
    fun close() {
        // The database handle is closed before the session, so nothing in the test still holds the
        // database while the session shuts down.
        db.close()
        session.close()
    }

    /**
     * Narrows the shared settle to this screen; the description lambda is read from live state, so
     * it shows what was on screen at the time it is evaluated.
     */
    private fun settle(done: () -> Boolean) = settle({ "texts: ${texts()}; snackbar: ${snackbar()}; at ${current()}" }, done)

    /**
     * Throws ClassCastException if the activity has no NavHostFragment under nav_host_fragment.
     */
    private fun mainNav() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * The primary navigation fragment of the main nav host is the destination being shown.
     */
    private fun current() = mainNav().childFragmentManager.primaryNavigationFragment
    private fun form() = current() as? InvoiceFormContainerFragment
    /**
     * Resolves the same InvoiceFormViewModel instance the form fragment uses, because it is scoped
     * to that fragment; this fails with a NullPointerException when no form is shown.
     */
    private fun vm() = ViewModelProvider(form()!!)[InvoiceFormViewModel::class.java]
    /**
     * The view of the "all" tab inside the drafts container; it stays null until both the
     * container and that child are laid out, which is what openDrafts waits for.
     */
    private fun page() = (current() as? DraftedInvoicesContainerFragment)?.childFragmentManager?.fragments
        ?.filterIsInstance<DraftedInvoicesAllFragment>()?.firstOrNull()?.view
    /**
     * The no-items text lives on the page, so this throws while the page is absent.
     */
    private fun emptyText() = page()!!.findViewById<TextView>(R.id.text_view_no_item_available)
    /**
     * Flattens the semantics tree depth-first, parent before children. It starts from the Compose
     * root that is the recycler's first child and uses the unmerged tree, so each Text stays a
     * separate node. With no page or no child it yields an empty list.
     */
    private fun nodes(node: SemanticsNode? = (page()?.findViewById<ViewGroup>(R.id.recycler_invoice_drafts)?.getChildAt(0) as? ViewRootForTest)
        ?.semanticsOwner?.unmergedRootSemanticsNode): List<SemanticsNode> = node?.let { listOf(it) + it.children.flatMap { c -> nodes(c) } }.orEmpty()
    /**
     * The text values of a node come first, then its content descriptions, so icons that carry
     * only a description can still be matched by tap.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    /**
     * Every text and description on the list; the assertions and the settle description both read
     * it.
     */
    private fun texts() = nodes().flatMap { it.texts() }

    /** Taps the innermost clickable that holds [text]. */
    private fun tap(text: String) = nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).any { text in it.texts() } }
        .last().config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Waits for home's drafts button before clicking, then waits until the list page has a view.
     */
    private fun openDrafts() {
        settle { activity.findViewById<View>(R.id.button_drafts) != null }
        activity.findViewById<View>(R.id.button_drafts).performClick()
        settle { page() != null }
    }

    /**
     * Material's snackbar text view; null while no snackbar is attached.
     */
    private fun snackbar() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    /**
     * Wraps an already comma-grouped amount in the rials_value resource, so "7,000" yields exactly
     * the string a row shows for a 7,000 total.
     */
    private fun rials(amount: String) = activity.getString(R.string.rials_value, amount)

    /** A draft of [tbill] on 1403/01/02 with [lines], under [hei] when given. */
    private fun addDraft(tbill: Double, lines: List<BeiItem>, hei: HeiItem = HeiItem()) =
        runBlocking { LocalDraftedInvoicesDataSource(db).addToDraftedSubmitInvoice(
            DraftableSubmitInvoice(detailedInvoice = DetailedInvoice(hei = hei.copy(tbill = tbill, indatim = nowruzSecondDay), bei = lines))
        ) }.toInt()

    /**
     * The two lines are 2 × 45,000,000 and 1 × 30,000,000 at 10 % VAT, which gives 120,000,000 +
     * 12,000,000 = 132,000,000. That total is how the left draft is told apart from the 50,000,000
     * one added later.
     */
    @Test
    fun bothDraftsListedAndOneContinuedInTheFormWithItsLines() {
        // the first: a new invoice with two lines, left
        settle { activity.findViewById<View>(R.id.button_new_invoice) != null }
        // In the restaurant flavour this first shows a table dialog, which is submitted empty on
        // the next line.
        activity.findViewById<View>(R.id.button_new_invoice).performClick()
        if (BuildConfig.FLAVOR == "restaurant") ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_submit_chair).performClick()
        settle { form()?.view != null && vm().formStateFlow.value != null }
        // Lines are put straight into the view model rather than picked in the UI, with zero
        // discount.
        listOf(Triple("2710000138624", 2.0, 45_000_000.0), Triple("2710000138631", 1.0, 30_000_000.0)).forEach { (sstid, am, fee) ->
            vm().prependIntoBeiList(FavoriteStuff(refStuff = BeiItem(sstid = sstid, sstt = sstid, am = am, fee = fee, dis = 0.0, vra = 10.0)).asFavoriteStuffWithMeta())
        }
        // computeInvoice suspends on the main dispatcher, so settle has to run the main looper
        // until the Deferred completes.
        val computed = CoroutineScope(Dispatchers.Main).async { vm().computeInvoice() }
        settle { computed.isCompleted }
        // Leaving the form with back is what stores it as a draft.
        form()!!.requireView().findViewById<View>(R.id.button_back).performClick()
        // Waits until exactly one draft exists and it carries the computed total; singleOrNull
        // keeps this false while there are zero or several.
        settle { drafts().singleOrNull()?.detailedInvoice?.hei?.tbill == 132_000_000.0 }
        // The stored invoice supplies the header and line reused for the second draft and the inno
        // checked later.
        val left = drafts().single().detailedInvoice
        // the second: one line, kept earlier
        val line = left.bei!!.first()
        // The second draft copies the left one's header, so both share an inno; only the total and
        // the single line differ. addDraft returns the new row id as an Int.
        val second = addDraft(50_000_000.0, listOf(line), left.hei!!)

        openDrafts()
        // Both rows are rendered once both totals appear among the semantics texts.
        settle { rials("50,000,000") in texts() && rials("132,000,000") in texts() }
        assertTrue(texts().any { it.startsWith("1403/01/02") })
        // With rows present, the no-drafts text must be hidden.
        assertFalse(emptyText().isShown)

        // Tapping by the 50,000,000 total opens the second draft, not the left one.
        tap(rials("50,000,000"))
        val inno = { vm().formStateFlow.value?.primaryInfo?.fields?.get("inno")?.view as? EditText }
        // The form is known to show the draft once its inno field holds the copied inno.
        settle { form()?.view != null && inno()?.text?.toString() == left.hei!!.inno }
        // The form's reference keeps the opened draft's id, which is what lets leaving it update
        // that row instead of adding a third.
        assertEquals(second, vm().referenceInvoice.draftId)
        // Only the one copied line is in the cart, compared by sstid and amount.
        assertEquals(listOf(line.sstid to line.am), vm().cartBeiListStateFlow.value.map { it.toBei().let { b -> b.sstid to b.am } })
        // left again: the same draft, updated
        inno()!!.setText("88")
        form()!!.requireView().findViewById<View>(R.id.button_back).performClick()
        // Waits for the draft with the same id to carry the new inno.
        settle { drafts().any { it.draftId == second && it.detailedInvoice.hei?.inno == "88" } }
        // Still two drafts, so the update replaced the row rather than adding one.
        assertEquals(2, drafts().size)
    }

    /**
     * Delete is tapped twice: the first time the confirmation is declined, the second time it is
     * accepted.
     */
    @Test
    fun deletingAsksFirstThenRemovesAndNoDraftsShowsTheEmptyText() {
        // One empty draft with a 7,000 total, enough for a single row.
        addDraft(7_000.0, emptyList())
        openDrafts()
        settle { rials("7,000") in texts() }
        val delete = activity.getString(R.string.delete)
        // Matches the delete control through its text or content description; tap takes the
        // innermost clickable.
        tap(delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After the negative button, the dialog must close with the draft still stored.
        settle { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(1, drafts().size)
        tap(delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button, the row must disappear and the empty text show.
        settle { emptyText().isShown && rials("7,000") !in texts() }
        assertEquals(activity.getString(R.string.no_drafts), emptyText().text.toString())
        assertTrue(drafts().isEmpty())
    }

    /**
     * Opening a stored draft must fail with a generic snackbar and leave the list in place.
     */
    @Test
    fun aDraftNotOpenedWithoutTheUserConfigSaysWhy() {
        addDraft(7_000.0, emptyList())
        openDrafts()
        settle { rials("7,000") in texts() }
        // The user config is changed only after the row is shown, so listing still works and only
        // the open is affected.
        session.standIn.userConfig().addProperty("default_inty", "x") // no config kept, none to be had
        tap(rials("7,000"))
        settle { snackbar() != null }
        assertEquals(activity.getString(R.string.something_went_wrong), snackbar())
        // No navigation took place: the drafts container is still the shown destination.
        assertTrue(current() is DraftedInvoicesContainerFragment)
    }
}
