package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.View

internal class GoldCartListCategorizedVisibilityUpdater(
    private val fragment: GoldCartListFragment
) {
    fun update(items: List<CategorizedAdapter.CategorizedUiItem>) {
        // A null flag counts as off, which leaves both the strip and the adapter untouched.
        if (fragment.invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true){
            // With one category or none, the strip keeps its current visibility. This code never
            // hides it.
            if (items.size > 1)
                fragment.binding().layoutHorizontalCategoriesWrap.visibility = View.VISIBLE

            (fragment.binding().recyclerViewGoodsList.adapter as? GoldCartCategorizedAdapter)
                ?.submitList(items.toMutableList())
        }
    }
}
