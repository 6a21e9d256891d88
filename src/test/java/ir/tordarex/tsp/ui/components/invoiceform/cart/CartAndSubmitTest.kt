/*
 * Tests the gold cart step and the sending of an invoice in a Robolectric MainActivity signed in
 * through StandInSession. A tall qualifier lets more list rows be laid out at once. toCart walks
 * from home through the header and buyer to the cart, pick searches a good and fills its line in
 * the row editor, and row scrolls the categorized goods list to a line. The tests check counts,
 * categories and the cart dialog, then go Next to the confirmation sheet and send, expecting
 * either a sent invoice recorded by the service or a queued one that WorkManager later sends. The
 * config-flag test shows the list flat.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.content.DialogInterface
import ir.tordarex.tsp.data.remote.settle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tordarex.tsp.BuildConfig
import ir.tordarex.tsp.R
import ir.tordarex.tsp.TspApplication
import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource
import ir.tordarex.tsp.data.remote.RemoteInvoiceDataSource
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource.InvoicesReportSearchQuery
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.ui.components.invoiceform.cart.CategorizedAdapter.CategorizedUiItem
import ir.tordarex.tsp.ui.components.invoiceform.confirmation.InvoiceSubmitConfirmationBottomSheetFragment
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The cart step and the sending of the invoice, signed in against the stand-in, per flavour. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class CartAndSubmitTest {
    /**
     * The session exists before the lazily built activity that uses it.
     */
    private val session = StandInSession()
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity get() = controller.get()
    /**
     * The app's own database, for reading drafts, the invoice counter and the send queue.
     */
    private val db by lazy { AppModule().provideDatabase(activity.application) }

    @After
    fun close() {
        db.close()
        session.close()
    }

    /**
     * Failure descriptions include the snackbar, the latest toast and the confirmation sheet's
     * error text, which are the places a send can report a problem.
     */
    private fun settle(done: () -> Boolean) = settle({ "snackbar: ${snackbarText()}; toast: ${ShadowToast.getTextOfLatestToast()}; sheet: ${sheet()?.view?.findViewById<TextView>(R.id.text_view_submit_error)?.text}" }, done)

    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()
    private fun mainNav() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun container() = mainNav().childFragmentManager.primaryNavigationFragment as? InvoiceFormContainerFragment
    private fun steps() = container()!!.childFragmentManager.findFragmentById(R.id.nav_host_invoice_form) as NavHostFragment
    /**
     * single() fails if the step's fragment manager holds no cart fragment or more than one.
     */
    private fun cart() = steps().childFragmentManager.fragments.filterIsInstance<GoldCartListFragment>().single()
    /**
     * The confirmation sheet is null until Next has opened it.
     */
    private fun sheet() = steps().childFragmentManager.fragments.filterIsInstance<InvoiceSubmitConfirmationBottomSheetFragment>().firstOrNull()
    private fun vm() = ViewModelProvider(container()!!)[InvoiceFormViewModel::class.java]
    private fun goods() = cart().requireView().findViewById<RecyclerView>(R.id.recycler_view_goods_list)
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun snackbarText() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text
    /**
     * Dialogs opened from the cart are children of the cart fragment; this waits until the tagged
     * one has a view.
     */
    private fun dialog(tag: String): View {
        settle { cart().childFragmentManager.findFragmentByTag(tag)?.view != null }
        return (cart().childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }
    /**
     * The offer to add absent favourites is a plain AlertDialog; this waits until it is the latest
     * dialog and showing.
     */
    private fun absentFavouritesDialog(): AlertDialog {
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Home's new invoice (restaurant: table 3), a buyer, Next to the cart; [favourites] answers the absent-favourites offer. */
    private fun toCart(favourites: Int? = DialogInterface.BUTTON_NEGATIVE) {
        // Home has to be the destination with its button laid out before the new invoice is
        // started.
        settle { mainNav().navController.currentDestination?.id == R.id.homeFragment && activity.findViewById<View>(R.id.button_new_invoice) != null }
        click(activity.window.decorView, R.id.button_new_invoice)
        // The restaurant flavour asks for a table first; table 3 is typed and submitted.
        if (BuildConfig.FLAVOR == "restaurant") {
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_edit_text).setText("3")
            click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.button_submit_chair)
        }
        // The header is ready once its inno field has a value.
        settle { container()?.view != null && vm().formStateFlow.value?.primaryInfo?.fields?.get("inno")?.view?.getValue()?.isNotEmpty() == true }
        click(steps().childFragmentManager.primaryNavigationFragment!!.requireView(), R.id.edit_text_buyer)
        settle { steps().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("BUYER_INFO_DIALOG")?.view != null }
        val buyer = (steps().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("BUYER_INFO_DIALOG") as DialogFragment).requireView()
        buyer.findViewById<EditText>(R.id.edit_text_buyer_name).setText("Ali")
        click(buyer, R.id.button_submit_buyer)
        click(container()!!.requireView(), R.id.button_next)
        settle { steps().childFragmentManager.fragments.any { it is GoldCartListFragment && it.view != null } }
        // A null favourites means no offer is expected and none is answered; otherwise the given
        // button of the offer dialog is pressed.
        favourites?.let { absentFavouritesDialog().getButton(it).performClick() }
        // The cart is settled once its goods list is visible.
        settle { goods().isVisible }
    }

    /** Searches [query], picks the result named [name] and gives its line [am] and [fee] in the gold item editor. */
    private fun pick(query: String, name: String, am: String, fee: String) {
        // Sending the search editor action is what opens the search results dialog.
        cart().requireView().findViewById<EditText>(R.id.edit_text_search_stuff).apply { setText(query) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle { dialog("SEARCH_STUFF_DIALOG_TAG").findViewById<RecyclerView>(R.id.recycler_search_results).childCount > 0 }
        // Result rows are TextViews, and the first whose text starts with the name is chosen.
        dialog("SEARCH_STUFF_DIALOG_TAG").findViewById<RecyclerView>(R.id.recycler_search_results).children
            .first { (it as TextView).text.startsWith(name) }.performClick()
        // The row is looked up again before each edit, because entering a value can rebind the
        // list and leave an older view detached.
        settle { row(name) != null }
        row(name)!!.findViewById<EditText>(R.id.edit_text_gold_am).setText(am)
        settle { row(name) != null }
        row(name)!!.findViewById<EditText>(R.id.edit_text_gold_fee).setText(fee)
    }

    /** The goods list's row of [name], scrolled into view. */
    private fun row(name: String): View? {
        // Positions count headers as well as items, so the index is taken from the adapter's
        // current list, matching lines by favSstt.
        val i = (goods().adapter as GoldCartCategorizedAdapter).currentList
            .indexOfFirst { it is CategorizedUiItem.Item && it.stuff.favoriteStuff.favSstt == name }
        if (i < 0) return null
        // The row view exists only once it is laid out, so the list scrolls to it and the main
        // looper is idled before the view holder is read; null if it is still unbound.
        goods().scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return goods().findViewHolderForAdapterPosition(i)?.itemView
    }

    /**
     * A necklace line of 1 × 30,000,000 and a ring line of 2 × 45,000,000, found by keyword and by
     * barcode respectively, give a 132,000,000 total with VAT.
     */
    private fun cartWithTwoLines() {
        toCart()
        pick("necklace", "Gold necklace 18K", "1", "30000000")
        pick("6260000000019", "Gold ring 18K", "2", "45000000") // the ring's barcode
        settle { text(cart().requireView(), R.id.text_view_cart_count) == "2" }
    }

    /**
     * Next on the cart computes and validates the invoice and, when that passes, opens the
     * confirmation sheet.
     */
    private fun nextToTheConfirmation() {
        click(container()!!.requireView(), R.id.button_next)
        settle { sheet()?.view != null }
    }

    @Test
    fun goodsPickedByKeywordAndBarcodeAreCountedAndTheCartDialogRemovesOne() {
        cartWithTwoLines()
        click(cart().requireView(), R.id.button_cart)
        // The cart dialog is looked up by its class's TAG in the cart's child fragment manager.
        val cartDialog = dialog(GoldCartManagementDialog.TAG)
        val items = cartDialog.findViewById<RecyclerView>(R.id.recycler_cart_items)
        settle { items.childCount == 2 }
        click(items.getChildAt(0), R.id.button_remove_cart_item)
        settle { items.childCount == 1 && text(cart().requireView(), R.id.text_view_cart_count) == "1" }
        assertEquals(1, vm().cartBeiListStateFlow.value.size)
    }

    @Test
    fun theCartDialogClosesWhenTheActivityIsRecreated() {
        toCart()
        click(cart().requireView(), R.id.button_cart)
        dialog(GoldCartManagementDialog.TAG)
        // After recreate, the cart step comes back without the cart dialog.
        controller.recreate()
        settle { steps().childFragmentManager.fragments.any { it is GoldCartListFragment && it.view != null } }
        assertNull(cart().childFragmentManager.findFragmentByTag(GoldCartManagementDialog.TAG))
    }

    @Test
    fun nextWithAnEmptyCartIsRefusedByTheValidation() {
        toCart()
        assertTrue(cart().requireView().findViewById<View>(R.id.text_view_cart_empty).isVisible)
        click(container()!!.requireView(), R.id.button_next)
        settle { snackbarText() != null }
        assertTrue(snackbarText().toString().contains("At least one body line is required."))
        assertEquals(R.id.goldCartListFragment, steps().navController.currentDestination?.id)
    }

    @Test
    fun nextComputesAndValidatesAndTheConfirmationSendsTheInvoice() {
        cartWithTwoLines()
        nextToTheConfirmation()
        // the service's computation is in the cart: each line's VAT and the total
        assertEquals(listOf(9_000_000.0, 3_000_000.0), vm().cartBeiListStateFlow.value.map { it.toBei().vam })
        // The sheet shows the 132,000,000 total.
        assertTrue(text(sheet()!!.requireView(), R.id.text_view_tbill).contains("132,000,000"))
        // Reads the stored drafts afresh on each call.
        val drafts = { runBlocking { LocalDraftedInvoicesDataSource(db).getAllDraftedSubmitInvoiceRequestItemsInDraft().first().orEmpty() } }
        controller.pause().resume() // the invoice in progress is kept as a draft
        settle { drafts().isNotEmpty() }
        click(sheet()!!.requireView(), R.id.button_submit_invoice)
        // A successful send returns to home and shows the invoice_sent toast.
        settle { mainNav().navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(activity.getString(R.string.invoice_sent), ShadowToast.getTextOfLatestToast())
        // The first page of the service's invoice report with an empty query must list only the
        // sent invoice, with the same tspReferenceId and total as the one the service recorded.
        val listed = runBlocking { RemoteInvoiceDataSource(session.api).getPagedInvoicesSummary(1, InvoicesReportSearchQuery()) }
            .getOrNull()!!.items!!.single()
        assertEquals(session.standIn.submittedInvoices().single().get("tspReferenceId").asString, listed.tspReferenceId)
        assertEquals(132_000_000.0, listed.tbill!!, 0.0)
        // the counter moved on and no draft is left
        assertEquals(1, runBlocking { LocalInvoiceCounterDataSource(db).getValue() })
        // The draft kept during the pause is removed once the invoice is sent.
        assertTrue(drafts().isEmpty())
    }

    @Test
    fun anInvoiceThatCannotBeSentIsQueuedAndTheWorkerSendsIt() {
        // WorkManager is set up for tests with the app's own worker factory and a synchronous
        // executor, before anything can enqueue work.
        val app = activity.application as TspApplication
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        cartWithTwoLines()
        nextToTheConfirmation()
        // The service is shut down before sending, so the send fails and the invoice goes to the
        // queue.
        session.standIn.shutdown()
        click(sheet()!!.requireView(), R.id.button_submit_invoice)
        settle { mainNav().navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(activity.getString(R.string.invoice_queued), ShadowToast.getTextOfLatestToast())
        val queue = { runBlocking { db.queuedInvoiceRequestsDao().getAllQueuedSubmitInvoiceRequest().first() } }
        // The queued request holds both cart lines.
        assertEquals(2, queue().single().submitInvoiceItem.bei!!.size)

        while (runCatching { session.standIn.restart() }.isFailure) Thread.sleep(200) // the port may be held a while
        // The queued send is a unique work named INVOICE_WORKER, and exactly one is expected.
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("INVOICE_WORKER").get().single()
        // The test driver marks its constraints as met, which lets the worker run once the service
        // is back.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().id)
        settle { work().state.isFinished }
        assertEquals(1, session.standIn.submittedInvoices().size)
        // A finished worker leaves the service with one invoice and the queue empty.
        assertTrue(queue().isEmpty())
    }

    @Test
    fun absentFavouritesJoinTheCartUnderTheirCategoriesAndPickedGoodsUnderUndefinedLast() {
        // Accepting the offer adds the favourites before a good is picked.
        toCart(favourites = DialogInterface.BUTTON_POSITIVE)
        // a favourite's good picked again is a line of its own
        pick("necklace", "Gold necklace 18K", "1", "30000000")
        val list = { (goods().adapter as GoldCartCategorizedAdapter).currentList }
        // Eight entries: four category headers and four items.
        settle { list().size == 8 }
        assertEquals(
            listOf("Gift box", "Chain necklace", "Plain ring", "Gold necklace 18K"),
            list().filterIsInstance<CategorizedUiItem.Item>().map { it.stuff.favoriteStuff.favSstt }
        )
        // Headers come in the order Gifts, Necklaces, Rings, and the picked good sits last under a
        // header with an empty name.
        assertEquals(listOf("Gifts", "Necklaces", "Rings", ""), list().filterIsInstance<CategorizedUiItem.Header>().map { it.category.name })
        val chips = cart().requireView().findViewById<RecyclerView>(R.id.recycler_horizontal_category_chips)
        // One chip per category header, and the chip row is shown.
        assertEquals(4, chips.adapter!!.itemCount)
        assertTrue(cart().requireView().findViewById<View>(R.id.layout_horizontal_categories_wrap).isVisible)
        // favourites without an amount are listed but not counted
        assertEquals("1", text(cart().requireView(), R.id.text_view_cart_count))
    }

    @Test
    fun withoutTheConfigFlagsTheListIsFlatAndNoFavouritesAreOffered() {
        session.standIn.userConfig().getAsJsonObject("config_android_meta").apply {
            addProperty("show_categorized_stuffs_in_cart", false)
            addProperty("show_favorite_stuffs_in_cart", false)
        }
        // No offer of favourites is expected, so none is answered.
        toCart(favourites = null)
        pick("necklace", "Gold necklace 18K", "1", "30000000")
        settle { text(cart().requireView(), R.id.text_view_cart_count) == "1" }
        // With categories off, the picked line is the only entry: no headers.
        assertTrue((goods().adapter as GoldCartCategorizedAdapter).currentList.single() is CategorizedUiItem.Item)
        assertFalse(cart().requireView().findViewById<View>(R.id.layout_horizontal_categories_wrap).isVisible)
        assertFalse(cart().requireView().findViewById<View>(R.id.text_view_cart_empty).isVisible)
        // The latest dialog is not an AlertDialog, so the favourites offer never appeared.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }
}
