package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.domain.invoice.InvoiceSubmitUseCase
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceSubmitEvents

internal class NextPressedHandler(
    private val fragment: GoldCartListFragment
) {
    fun handle(pressed: InvoiceSubmitEvents.NextPressed) {
        // The pressed event is unused; inputs come from the fragment's view model and online
        // checker.
        InvoiceSubmitUseCase.callComputationAndValidation(
            fragment,
            fragment.invoiceSubmitViewModel,
            fragment.onlineChecker,
            false,
            true,
            NextPressedCallback(fragment)
        )
    }
}
