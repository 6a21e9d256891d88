package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to (isLoading, cartEmpty), the Pair that GoldCartListLoadingUiUpdater reads.
 */
internal class GoldCartListStateMapper(
    private val collector: FlowCollector<Pair<Boolean, Boolean>>,
    private val fragment: GoldCartListFragment
) : FlowCollector<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>> {

    override suspend fun emit(value: Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>) {
        val isLoading = value.first
        val cartBeiList = value.second
        val categorized = value.third

        // In categorized mode the cart is empty only when both lists are. Otherwise the
        // categorized list is ignored.
        val result = if (
            fragment.invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true
        ) {
            cartBeiList.isEmpty() && categorized.isEmpty()
        } else cartBeiList.isEmpty()

        collector.emit(Pair(isLoading, result))
    }
}
