package ir.tordarex.tsp.ui.components.invoiceform.cart

internal class SearchStuffCollector(
    private val fragment: GoldCartListFragment
) {
    fun handle(query: String) {
        // Each query opens a new dialog; a picked item is prepended to the list.
        SearchStuffDialogFragment(
            query,
            BeiItemSelectedCallback(fragment)
        ).show(fragment.childFragmentManager, "SEARCH_STUFF_DIALOG_TAG")
    }
}
