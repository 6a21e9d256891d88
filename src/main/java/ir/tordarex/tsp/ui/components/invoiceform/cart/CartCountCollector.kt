package ir.tordarex.tsp.ui.components.invoiceform.cart

internal class CartCountCollector(
    private val fragment: GoldCartListFragment
) {
    /**
     * The emitted list is ignored; the count comes from the view model's non-zero count.
     */
    fun handle(items: List<*>) {
        fragment.binding.textViewCartCount.text =
            fragment.invoiceSubmitViewModel.beiListNonZeroCount.toString()
    }
}
