/*
 * Click listeners for the dialog that offers favourite goods missing from the cart: confirming
 * hands each one to the fragment's shared form view model, and declining does nothing.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.content.DialogInterface

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

/**
 * Puts the absent items back at the top of the cart list when the dialog button is clicked.
 */
internal class AbsentItemsConfirmListener(
    private val absents: List<FavoriteStuffWithMeta>,
    private val fragment: GoldCartListFragment
) : DialogInterface.OnClickListener {
    /**
     * Every button runs this because [which] is not read. Items are prepended one by one in list order.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // If each call adds at the front, absents A, B, C end up as C, B, A above the existing
        // lines.
        absents.forEach { fragment.invoiceSubmitViewModel.prependIntoBeiList(it) }
    }
}

/** The decline button: the dialog closes and the cart stays as it is. */
internal object AbsentItemsDeclineListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
