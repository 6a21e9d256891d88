package ir.tordarex.tsp.ui.components.invoiceform.cart

import ir.tordarex.tsp.forminator.model.Forminator

internal class ForminatorRecyclerCollector(
    private val fragment: GoldCartListFragment
) {
    /**
     * Runs per Forminator emission: replaces the goods list adapter, then repeats dataflow and
     * category setup.
     */
    fun handle(forminator: Forminator) {
        fragment.setRecyclerViewAdapter(fragment.binding.recyclerViewGoodsList, forminator)
        fragment.setupRecyclerViewDataflows()

        fragment.setupCategoriesRecyclerView()
    }
}
