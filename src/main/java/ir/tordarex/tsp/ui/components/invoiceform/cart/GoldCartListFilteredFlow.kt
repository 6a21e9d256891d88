package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a new upstream collection filtered through GoldCartListFilterCollector, so
 * the config flag is read per emission.
 */
internal class GoldCartListFilteredFlow(
    private val upstream: Flow<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>>,
    private val fragment: GoldCartListFragment
) : Flow<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>> {

    override suspend fun collect(collector: FlowCollector<Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>>>) {
        upstream.collect(GoldCartListFilterCollector(collector, fragment))
    }
}
