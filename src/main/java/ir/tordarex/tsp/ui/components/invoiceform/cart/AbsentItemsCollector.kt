package ir.tordarex.tsp.ui.components.invoiceform.cart

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.tordarex.tsp.R

internal class AbsentItemsCollector(
    private val fragment: GoldCartListFragment
) {
    /**
     * Each emission opens a new dialog, even for an empty list; only the confirm listener receives
     * the items.
     */
    fun handle(absents: List<*>) {
        MaterialAlertDialogBuilder(fragment.requireContext(), R.style.TSP_Dialog_CustomAlertDialogTheme)
            .setMessage(R.string.do_you_want_to_add_absent_favorite_stuffs)
            .setPositiveButton(R.string.yes, AbsentItemsConfirmListener(absents, fragment))
            .setNegativeButton(R.string.no, AbsentItemsDeclineListener)
            .show()
    }
}
