/*
 * Holds the one event a form's container sends its steps: Next was pressed.
 */
package ir.tordarex.tsp.ui.components.invoiceform

/** What the form's container tells its steps. */
sealed interface InvoiceSubmitEvents {
    data object NextPressed : InvoiceSubmitEvents
}
