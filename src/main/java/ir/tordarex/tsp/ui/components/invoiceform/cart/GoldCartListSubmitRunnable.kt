/*
 * Holds the insert flag and the list, so the decision to scroll is taken when the runnable runs
 * rather than when it is built.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import androidx.recyclerview.widget.RecyclerView

/** Runs once a submitted list is shown: when it brought a new line (prepended), the list goes back to its top. */
internal class GoldCartListSubmitRunnable(
    private val newItemInserted: Boolean,
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        // A prepended line lands at position 0. Scrolling only when the flag is set keeps plain
        // edits, such as an amount change, from moving the user's place.
        if (newItemInserted) recyclerView.scrollToPosition(0)
    }
}
