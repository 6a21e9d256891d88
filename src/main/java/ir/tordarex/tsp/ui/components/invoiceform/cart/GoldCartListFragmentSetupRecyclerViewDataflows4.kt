package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

// Combines the loading state, cart items and categorized items into one value
suspend fun setupRecyclerViewDataflows(
    isLoading: Boolean,
    cartBeiList: List<FavoriteStuffWithMeta>,
    categorizedFavoriteStuff: List<CategorizedAdapter.CategorizedUiItem>
): Triple<Boolean, List<FavoriteStuffWithMeta>, List<CategorizedAdapter.CategorizedUiItem>> =
    Triple(isLoading, cartBeiList, categorizedFavoriteStuff)
