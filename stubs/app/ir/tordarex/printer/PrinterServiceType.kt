/* Stand-in for the maker's printer module (ir.tordarex.printer), which is not served: which printer prints. */
package ir.tordarex.printer

enum class PrinterServiceType { INTERNAL, EXTERNAL }
