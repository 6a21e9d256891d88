package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only settled states. It drops loading emissions and, in categorized mode, states where
 * one list is filled and the other empty.
 */
internal class GoldCartListFilterCollector(
    private val collector: FlowCollector<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>>,
    private val fragment: GoldCartListFragment
) : FlowCollector<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>> {

    override suspend fun emit(value: Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>) {
        val isLoading = value.first
        val cartBeiList = value.second
        val categorized = value.third
        // In categorized mode, only pass states where both lists are either filled or empty
        val pass = if (fragment.invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true) {
            (cartBeiList.isNotEmpty() && categorized.isNotEmpty()) ||
            (cartBeiList.isEmpty() && categorized.isEmpty())
        } else true
        // Dropped values are not replayed, so the next upstream emission decides what is shown.
        if (!isLoading && pass) {
            collector.emit(value)
        }
    }
}
