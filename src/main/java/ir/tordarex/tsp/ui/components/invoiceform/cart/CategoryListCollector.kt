package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.View

internal class CategoryListCollector(
    private val fragment: GoldCartListFragment,
    private val categoryAdapter: CategoryAdapter
) {
    /**
     * An empty list hides the chips and their wrapper and shows the no-categories text; any items
     * reverse all three.
     */
    fun handle(categories: List<*>) {
        fragment.binding.recyclerHorizontalCategoryChips.visibility =
            if (categories.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.binding.layoutHorizontalCategoriesWrap.visibility =
            if (categories.isNotEmpty()) View.VISIBLE else View.GONE
        fragment.binding.textViewNoCategorizedItemsAvailable.visibility =
            if (categories.isNotEmpty()) View.GONE else View.VISIBLE

        // Submitted even when empty, so stale chips are cleared.
        categoryAdapter.submitList(categories)
    }
}
