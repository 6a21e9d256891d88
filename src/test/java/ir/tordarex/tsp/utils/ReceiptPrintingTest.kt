/*
 * Drives the restaurant invoice form in a Robolectric MainActivity and checks, byte for byte, the
 * ESC/POS raster image that its print buttons send over TCP to a ServerSocket on the loopback
 * address. The init block starts a daemon thread that queues everything each accepted connection
 * sends. It also writes that socket's port, 180 dpi and 72 mm into the session's
 * config_android_meta before the lazily built activity first exists. Each print test builds an
 * order with orderWithTwoLines and clicks a print button. It then compares printed(), which also
 * checks the header and that only one image came, with expected(), which draws the same receipt
 * view through PrintUtils. The last test checks PrintUtils.rasterCommand's bit packing directly on
 * a small bitmap.
 */
package ir.tordarex.tsp.utils

import android.content.DialogInterface
import ir.tordarex.tsp.data.remote.settle
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ir.tordarex.tsp.BuildConfig
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormContainerFragment
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Restaurant receipts printed from the invoice form to a network printer (a listener on 127.0.0.1), and its settings. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrintingTest {
    private val session = StandInSession()
    /**
     * Port 0 lets the system pick a free port, which init writes into the config and the last test
     * types into the settings screen.
     */
    private val printer = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    /**
     * One entry per accepted connection, holding all the bytes it sent until the other side closed
     * it.
     */
    private val received = LinkedBlockingQueue<ByteArray>()
    /**
     * Lazy because property initializers and init run in declaration order: built eagerly, the
     * activity would start before init writes the printer settings, and before the last test
     * removes the address and port.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    // 72 mm at 180 dpi: 510 dots, 504 (63 bytes) a row
    private val rowBytes = 63

    init {
        // readBytes blocks until the app closes its connection, so a print is queued only when
        // complete; once close() shuts the ServerSocket, accept throws, runCatching yields null
        // and the break ends the thread.
        thread(isDaemon = true) { while (true) received.add(runCatching { printer.accept().use { it.getInputStream().readBytes() } }.getOrNull() ?: break) }
        session.standIn.userConfig().getAsJsonObject("config_android_meta").apply {
            addProperty("printer_port", printer.localPort); addProperty("printer_dpi", 180); addProperty("printer_width_mm", 72.0)
        }
    }

    @After
    fun close() {
        printer.close(); session.close()
    }


    private fun mainNav() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * The safe cast gives null while the main graph shows another destination, such as the
     * settings screen in the last test.
     */
    private fun container() = mainNav().childFragmentManager.primaryNavigationFragment as? InvoiceFormContainerFragment
    /**
     * The fragment the nested invoice-form nav host shows now; every step is null-safe so settle
     * conditions can be polled before the views exist.
     */
    private fun step() = (container()?.childFragmentManager?.findFragmentById(R.id.nav_host_invoice_form) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment
    /**
     * ViewModelProvider returns the model already stored for the container, so every call sees the
     * same state while that fragment lives.
     */
    private fun vm() = ViewModelProvider(container()!!)[InvoiceFormViewModel::class.java]
    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    /** A new order for table 7 with two lines computed by the stand-in, on the form's first step. */
    private fun orderWithTwoLines() {
        // Skips, rather than fails, the UI tests in other flavors; the raster test never calls
        // this and runs in every flavor.
        assumeTrue(BuildConfig.FLAVOR == "restaurant")
        settle { activity.findViewById<View>(R.id.button_new_invoice) != null }
        click(activity.window.decorView, R.id.button_new_invoice)
        ShadowDialog.getLatestDialog().apply {
            // Table 7, which the order receipt shows in text_view_table_number and the generate
            // calls below pass as the table.
            findViewById<EditText>(R.id.input_edit_text).setText("7")
            click(window!!.decorView, R.id.button_submit_chair)
        }
        settle { step()?.view != null && vm().formStateFlow.value != null }
        // Each line is 2 units, no discount and 10 percent tax: 2 × 45,000,000 + 2 × 30,000,000 =
        // 150,000,000, plus 15,000,000 tax, gives the 165,000,000 the summary test expects.
        // Prepending puts the second item first, hence the line order in the first test.
        listOf("2710000138624" to 45_000_000.0, "2710000138631" to 30_000_000.0).forEach { (sstid, fee) ->
            vm().prependIntoBeiList(FavoriteStuff(refStuff = BeiItem(sstid = sstid, sstt = "Dish $sstid", am = 2.0, fee = fee, dis = 0.0, vra = 10.0)).asFavoriteStuffWithMeta())
        }
        // The Deferred is kept only so settle can be given its completion as the condition to wait
        // on.
        val computed = CoroutineScope(Dispatchers.Main).async { vm().computeInvoice() }
        settle { computed.isCompleted }
    }

    /** The one image the printer got: ESC @, GS v 0 with [rowBytes] a row and its height, the dots, line feeds. */
    private fun printed(): ByteArray {
        settle { received.isNotEmpty() }
        val bytes = received.poll()!!
        // Height in rows, little-endian from the yL and yH bytes of GS v 0; for example 0x90 and
        // 0x01 give 400.
        val height = (bytes[8].toInt() and 0xFF) or ((bytes[9].toInt() and 0xFF) shl 8)
        assertEquals(listOf(0x1B, 0x40, 0x1D, 0x76, 0x30, 0, rowBytes, 0), bytes.take(8).map { it.toInt() })
        // Ten header bytes (ESC @ and the eight of GS v 0), the dots, then three line feeds: 400
        // rows would give 10 + 63 × 400 + 3 = 25,213 bytes.
        assertEquals(10 + rowBytes * height + 3, bytes.size)
        // Nothing more arrives within 300 ms, so one click sent exactly one image.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))
        return bytes
    }

    /** The receipt [view] drawn as the printer should get it, its texts checked by [check]. */
    private fun expected(view: View, check: (View) -> Unit) =
        PrintUtils.rasterCommand(PrintUtils.loadBitmapFromView(view.also(check)), rowBytes * 8)

    private fun lines(view: View) = view.findViewById<ViewGroup>(R.id.table_layout_stuff_list).let { t ->
        (0 until t.childCount).map { t.getChildAt(it).findViewById<TextView>(R.id.text_view_description).text.toString() }
    }

    @Test
    fun printingAnOrderSendsItsReceipt() {
        orderWithTwoLines()
        click(step()!!.requireView(), R.id.button_print_restaurant_receipt)
        // Rebuilds the receipt from the view model's header, table 7 and cart, so the bytes match
        // only if the print came from exactly this data.
        val order = RestaurantPrintUtils.generateRestaurantOrder(vm().currentPreparedInvoiceRequestItem.hei, 7, vm().cartBeiListStateFlow.value, activity)
        assertArrayEquals(expected(order) {
            assertEquals("7", it.findViewById<TextView>(R.id.text_view_table_number).text.toString())
            assertEquals(listOf("Dish 2710000138631", "Dish 2710000138624"), lines(it))
        }, printed())
    }

    @Test
    fun printingTheSummarySendsItsReceiptWithTheTotals() {
        orderWithTwoLines()
        click(step()!!.requireView(), R.id.button_show_invoice_summary)
        // The summary is a DialogFragment under this tag in the step's child manager; its buttons
        // can be clicked only once its view exists.
        settle { (step()!!.childFragmentManager.findFragmentByTag("INVOICE_SUMMARY_DIALOG") as? DialogFragment)?.view != null }
        click(step()!!.childFragmentManager.findFragmentByTag("INVOICE_SUMMARY_DIALOG")!!.requireView(), R.id.button_print_invoice_summary)
        val hei = vm().currentPreparedInvoiceRequestItem.hei
        val summary = RestaurantPrintUtils.generateRestaurantInvoiceSummary(hei, 7, vm().cartBeiListStateFlow.value, activity)
        assertArrayEquals(expected(summary) {
            assertEquals(formatRials(165_000_000.0, activity), it.findViewById<TextView>(R.id.text_view_total_bill).text.toString())
            assertEquals(formatRials(15_000_000.0, activity), it.findViewById<TextView>(R.id.text_view_total_tax_payed).text.toString())
            // Counts lines, not the four units ordered.
            assertEquals("2", it.findViewById<TextView>(R.id.text_view_goods_count).text.toString())
            assertEquals(2, lines(it).size)
        }, printed())
    }

    @Test
    fun withNoPrinterTheOrderOffersTheSettingsWhosePrinterTheNextPrintReaches() {
        // Removed before orderWithTwoLines first touches the lazy activity, so the app starts with
        // no printer address or port; printer_dpi stays, which is why settings later show 180.
        session.standIn.userConfig().getAsJsonObject("config_android_meta").apply { remove("printer_ip_addr"); remove("printer_port") }
        orderWithTwoLines()
        click(step()!!.requireView(), R.id.button_show_invoice_summary) // the summary offers no printing
        settle { (step()!!.childFragmentManager.findFragmentByTag("INVOICE_SUMMARY_DIALOG") as? DialogFragment)?.view != null }
        val summary = step()!!.childFragmentManager.findFragmentByTag("INVOICE_SUMMARY_DIALOG") as DialogFragment
        assertEquals(View.GONE, summary.requireView().findViewById<View>(R.id.button_print_invoice_summary).visibility)
        summary.dismiss()
        click(step()!!.requireView(), R.id.button_print_restaurant_receipt)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.print_configuration_not_set), offer.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Following the offer sends nothing to the listener.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))

        settle { mainNav().navController.currentDestination?.id == R.id.settingsFragment && activity.findViewById<EditText>(R.id.edit_text_printer_dpi)?.text.toString() == "180" }
        activity.findViewById<EditText>(R.id.edit_text_printer_ip_addr).setText("127.0.0.1")
        activity.findViewById<EditText>(R.id.edit_text_printer_port).setText(printer.localPort.toString())
        click(activity.window.decorView, R.id.button_save)
        settle { mainNav().navController.currentDestination?.id == R.id.invoiceSubmitContainer && step()?.view != null }
        // Saving wrote the typed port back into the session's config.
        assertEquals(printer.localPort, session.standIn.userConfig().getAsJsonObject("config_android_meta")["printer_port"].asInt)
        click(step()!!.requireView(), R.id.button_print_restaurant_receipt)
        printed()
    }

    @Test
    fun rasterIsOneBitADotLeftmostHighDarkOnlyWhereOpaqueAndDark() {
        // Sixteen dots a row make two bytes a row, for two rows.
        val bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888)
        for (x in 0 until 16) for (y in 0 until 2) bitmap.setPixel(x, y, Color.WHITE)
        bitmap.setPixel(0, 0, Color.BLACK)
        bitmap.setPixel(9, 0, Color.rgb(100, 100, 100)) // dark enough
        bitmap.setPixel(10, 0, Color.rgb(160, 160, 160)) // too light
        bitmap.setPixel(7, 1, Color.argb(40, 0, 0, 0)) // nearly transparent
        bitmap.setPixel(15, 1, Color.BLACK)
        // Row 0: dot 0 sets the high bit of byte 0 (0x80) and dot 9 the second-highest bit of byte
        // 1 (0x40), while dot 10 is too light. Row 1: the faint dot 7 sets nothing (0x00) and dot
        // 15 the low bit of byte 1 (0x01). Masking with 0xFF lets 0x80 compare as 128.
        assertEquals(
            listOf(0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0x80, 0x40, 0x00, 0x01, 0x0A, 0x0A, 0x0A),
            PrintUtils.rasterCommand(bitmap, 16).map { it.toInt() and 0xFF }
        )
    }
}
