/*
 * An ArrayAdapter whose visible rows come from a filtered copy of its strings, narrowed by a
 * case-sensitive substring match on the trimmed typed text. The filter computes the matches and
 * then swaps them in and refreshes the list.
 */
package ir.tordarex.tsp.forminator.view.field

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import ir.tordarex.tsp.R

class ParametricAdapter(
    context: Context,
    val items: List<String>,
) : ArrayAdapter<String>(context, R.layout.item_spinner, items) {
    /**
     * Starts as the full list, so every item shows before any filtering.
     */
    private var filteredItems: List<String> = items

    override fun getCount(): Int {
        return filteredItems.size
    }

    /**
     * Positions index the filtered list, not items.
     */
    override fun getItem(position: Int): String? {
        return filteredItems[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val filterPattern =
                    constraint?.toString()?.trim() ?: ""
                val suggestions =
                    items.filter { it.contains(filterPattern) }
                results.values = suggestions
                results.count = suggestions.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                filteredItems = results.values as List<String>
                notifyDataSetChanged()
            }
        }
    }
}
