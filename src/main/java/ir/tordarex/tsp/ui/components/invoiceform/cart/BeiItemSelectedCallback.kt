package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.BeiItem

internal class BeiItemSelectedCallback(
    private val fragment: GoldCartListFragment
) : (BeiItem) -> Unit {
    override fun invoke(beiItem: BeiItem) {
        // Converted twice to match the FavoriteStuffWithMeta type that prependIntoBeiList takes.
        fragment.invoiceSubmitViewModel.prependIntoBeiList(
            beiItem.asFavoriteStuff().asFavoriteStuffWithMeta()
        )
    }
}
