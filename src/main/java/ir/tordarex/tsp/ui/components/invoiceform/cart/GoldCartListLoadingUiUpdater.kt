package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.View

internal class GoldCartListLoadingUiUpdater(
    private val fragment: GoldCartListFragment
) {
    /**
     * first is the loading flag and second is whether the cart is empty.
     */
    fun update(value: Pair<Boolean, Boolean>) {
        val isLoading = value.first
        val cartEmpty = value.second

        // The skeleton and the list are never visible together.
        fragment.binding().skeletonLayout.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        fragment.binding().recyclerViewGoodsList.visibility =
            if (!isLoading) View.VISIBLE else View.GONE

        if (isLoading)
            fragment.binding().skeletonLayout.startLoading()
        else
            fragment.binding().skeletonLayout.stopLoading()

        // Runs on every update, whether loading or not.
        fragment.setupCartEmptyUi(cartEmpty)
    }
}
