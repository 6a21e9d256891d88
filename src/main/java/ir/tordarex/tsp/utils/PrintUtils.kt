/*
 * Turns a receipt view into printer bytes and sends them. loadBitmapFromView renders the view, and
 * rasterCommand turns a bitmap into a one-bit image command of a given width in dots.
 * printOnDevice works that width out from the request's paper size and resolution, then writes the
 * bytes over the request's connection on a new thread. isPrinterAvailable lets callers check first
 * that an address and port are set.
 */
package ir.tordarex.tsp.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import ir.tordarex.printer.models.PrintRequest
import ir.tordarex.tsp.data.model.UserConfig
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread

/** Receipts drawn as views, printed as ESC/POS raster images on the configured network printer. */
object PrintUtils {
    /**
     * These defaults are used when the request gives no resolution or paper width.
     */
    private const val DEFAULT_DPI = 203
    private const val DEFAULT_WIDTH_MM = 48f

    /** A network printer is set: its address and port. */
    fun isPrinterAvailable(userConfig: UserConfig?): Boolean =
        !userConfig?.configMeta?.printerIpAddr.isNullOrEmpty() && userConfig?.configMeta?.printerPort != null

    /** Draws [view] (attached or not) at its natural size on a white bitmap. */
    fun loadBitmapFromView(view: View): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // A view that measures to zero still gives a 1×1 bitmap, because createBitmap rejects zero
        // sizes. White is painted first, so transparent areas print blank.
        return Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .also { Canvas(it).apply { drawColor(Color.WHITE); view.draw(this) } }
    }

    /** Sends the request's bitmap, scaled to the paper's printable width in dots, to its printer (off the main thread). */
    fun printOnDevice(context: Context, printRequest: PrintRequest) {
        // Without a connection, the request is dropped silently.
        val connection = printRequest.connection ?: return
        // With both defaults, 48 / 25.4 × 203 ≈ 383.6, which is truncated to 383 and then rounded
        // down to 376, so each row fills whole bytes.
        val widthDots = ((printRequest.printerWidthMM ?: DEFAULT_WIDTH_MM) / 25.4f * (printRequest.printerResolutionDPI ?: DEFAULT_DPI))
            .toInt() / 8 * 8
        // The image is converted on the calling thread; only the I/O runs on the new thread.
        val bytes = rasterCommand(printRequest.bitmap, widthDots)
        thread {
            runCatching {
                connection.connect()
                connection.write(bytes)
                connection.send()
            }.onFailure { it.printStackTrace() }
            // This runs after a failure too, because runCatching has already caught it.
            connection.disconnect()
        }
    }

    /** ESC @, then GS v 0 with one bit a dot (dark where the luminance is under half), then a few line feeds. */
    fun rasterCommand(bitmap: Bitmap, widthDots: Int): ByteArray {
        // The height keeps the aspect ratio: a 400×800 bitmap at 376 dots becomes 752 rows. Long
        // arithmetic keeps the product from overflowing an Int.
        val height = (bitmap.height.toLong() * widthDots / bitmap.width).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, widthDots, height, true)
        val bytesPerRow = widthDots / 8
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00))
        // Bytes per row and height are each sent low byte first in two bytes, so only values under
        // 65536 fit.
        out.write(byteArrayOf((bytesPerRow and 0xFF).toByte(), (bytesPerRow shr 8).toByte(), (height and 0xFF).toByte(), (height shr 8).toByte()))
        for (y in 0 until height) for (xb in 0 until bytesPerRow) {
            var b = 0
            for (bit in 0 until 8) {
                val p = scaled.getPixel(xb * 8 + bit, y)
                // The weights sum to 1000, so the luminance stays in 0..255, like the channels.
                val luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
                // Bits fill from the left: the leftmost pixel of each group of eight sets 0x80.
                // Mostly transparent pixels stay blank.
                if (Color.alpha(p) > 127 && luminance < 128) b = b or (0x80 shr bit)
            }
            out.write(b)
        }
        out.write(byteArrayOf(0x0A, 0x0A, 0x0A))
        return out.toByteArray()
    }
}
