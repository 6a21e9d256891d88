package ir.tordarex.tsp.ui.components.invoiceform.cart

import androidx.navigation.fragment.findNavController

internal class NextPressedCallback(
    private val fragment: GoldCartListFragment
) : (Any?) -> Unit {
    /**
     * The result is ignored; every call navigates to the confirmation bottom sheet.
     */
    override fun invoke(result: Any?) {
        fragment.findNavController().navigate(
            GoldCartListFragmentDirections.actionGoldCartListFragmentToInvoiceSubmitConfirmationBottomSheetFragment()
        )
    }
}
