/*
 * Feeds a fixed list of strings, each drawn with item_spinner, to a drop-down whose text would
 * otherwise narrow the list to the entries that match it.
 */
package ir.tordarex.tsp.ui.generic.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import ir.tordarex.tsp.R

/**
 * A pick-only drop-down's adapter: its filter always lets every item through, so the list stays whole after an
 * item is picked and shown in the field.
 */
class SpinnerAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_spinner, items) {

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = items
            count = items.size
        }

        // This only redraws: the filter never changes the adapter's own list, so it stays the one
        // passed in.
        override fun publishResults(constraint: CharSequence?, results: FilterResults) = notifyDataSetChanged()
    }
}
