/*
 * Lets shared code show a flavour's summary dialog without knowing its class; the form arrives
 * through setViewModel, separately from show's manager and tag.
 */
package ir.tordarex.tsp.di.ui

import androidx.fragment.app.FragmentManager
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel

/** The flavour's invoice summary dialog: it shows the lines and totals of the form it is given. */
interface InvoiceSummaryDialogInterface {
    fun setViewModel(viewModel: InvoiceFormViewModel)

    fun show(manager: FragmentManager, tag: String?)
}
