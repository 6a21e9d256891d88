package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

internal class CartListAdapterCallback(
    private val fragment: GoldCartListFragment
) : (FavoriteStuffWithMeta, Int) -> Unit {
    /**
     * Passes the item and its adapter position unchanged to fragment.beiUpdateCallback.
     */
    override fun invoke(stuff: FavoriteStuffWithMeta, position: Int) {
        fragment.beiUpdateCallback(stuff, position)
    }
}
