/*
 * Gives the cart list screen one navigation action, to the invoice-submit confirmation bottom
 * sheet, as directions that carry no arguments.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.tordarex.tsp.R

public class GoldCartListFragmentDirections private constructor() {
  public companion object {
    public fun actionGoldCartListFragmentToInvoiceSubmitConfirmationBottomSheetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_goldCartListFragment_to_invoiceSubmitConfirmationBottomSheetFragment)
  }
}
