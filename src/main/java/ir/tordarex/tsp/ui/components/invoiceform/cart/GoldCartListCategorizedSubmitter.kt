package ir.tordarex.tsp.ui.components.invoiceform.cart

internal class GoldCartListCategorizedSubmitter(
    private val fragment: GoldCartListFragment
) {
    fun submit(categorizedList: List<CategorizedAdapter.CategorizedUiItem>) {
        val rec = fragment.binding().recyclerViewGoodsList
        // Read before submitList replaces the list. For example, 5 new items against 4 shown
        // counts as an insertion.
        val newItemInserted = categorizedList.size > (rec.adapter?.itemCount ?: 0)
        val adapter = rec.adapter as GoldCartCategorizedAdapter
        adapter.submitList(
            categorizedList,
            GoldCartListSubmitRunnable(newItemInserted, rec)
        )
    }
}
