/*
 * Lets code outside the flavour reach the primary-info step's form view model through this single
 * property.
 */
package ir.tordarex.tsp.di.ui

import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel

/** The flavour's primary-info step of the invoice form, sharing the form's view model. */
interface PrimaryInfoFragmentInterface {
    val invoiceSubmitViewModel: InvoiceFormViewModel
}
