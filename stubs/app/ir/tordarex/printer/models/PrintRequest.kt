/*
 * Stand-in for the maker's printer module (ir.tordarex.printer), which is not served: what to print (a receipt drawn
 * as a bitmap), where (a network printer, if any) and at what resolution and paper width.
 */
package ir.tordarex.printer.models

import android.graphics.Bitmap
import com.dantsu.escposprinter.connection.tcp.TcpConnection
import ir.tordarex.printer.PrinterServiceType

data class PrintRequest(
    val bitmap: Bitmap,
    val connection: TcpConnection?,
    val printerResolutionDPI: Int?,
    val printerWidthMM: Float?,
    val printerServiceType: PrinterServiceType,
)
