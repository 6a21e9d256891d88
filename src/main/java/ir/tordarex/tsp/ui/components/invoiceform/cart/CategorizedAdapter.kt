/*
 * A RecyclerView adapter base puts category header rows and item rows in one list. getItemViewType
 * tells them apart. Header rows are built and bound here as plain TextViews, while item rows go to
 * the subclass's two abstract methods. Diffing matches headers by category id and items by their
 * line key, and compares contents by equality.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta

/**
 * A list of goods under category headers: a header row shows its category's name (a category with no name shows as
 * undefined); the subclass draws the goods' rows.
 */
abstract class CategorizedAdapter :
    ListAdapter<CategorizedAdapter.CategorizedUiItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Both are data classes, so a fresh Header with the same category equals the one in the list,
     * which is how callers find a header with indexOf.
     */
    sealed interface CategorizedUiItem {
        data class Header(val category: FavoriteStuffCategory) : CategorizedUiItem
        data class Item(val stuff: FavoriteStuffWithMeta) : CategorizedUiItem
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: CategorizedUiItem.Item)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is CategorizedUiItem.Header) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) {
            val text = TextView(parent.context).apply {
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
                setPadding(32, 24, 32, 8)
            }
            // A bare holder; binding casts its itemView back to TextView.
            object : RecyclerView.ViewHolder(text) {}
        } else onCreateItemViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows with no name show the undefined text, which covers the placeholder category that is
        // built with an empty name.
        when (val item = getItem(position)) {
            is CategorizedUiItem.Header -> (holder.itemView as TextView).text =
                item.category.name.ifEmpty { holder.itemView.context.getString(R.string.undefined) }
            is CategorizedUiItem.Item -> onBindItemViewHolder(holder, item)
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1

        /** A line is the same line while its line id (else its favourite's id) stays. */
        private fun lineKey(stuff: FavoriteStuffWithMeta): Any? = stuff.favoriteStuff.refStuff?.id ?: stuff.favoriteStuff.id

        private val DIFF = object : DiffUtil.ItemCallback<CategorizedUiItem>() {
            // A header and an item are never the same row.
            override fun areItemsTheSame(oldItem: CategorizedUiItem, newItem: CategorizedUiItem): Boolean = when {
                oldItem is CategorizedUiItem.Header && newItem is CategorizedUiItem.Header -> oldItem.category.id == newItem.category.id
                // Two items that have neither id compare as the same row, since their null keys
                // are equal.
                oldItem is CategorizedUiItem.Item && newItem is CategorizedUiItem.Item -> lineKey(oldItem.stuff) == lineKey(newItem.stuff)
                else -> false
            }

            // An edited line keeps its key but changes content, so its row is rebound in place
            // instead of being removed and re-added.
            override fun areContentsTheSame(oldItem: CategorizedUiItem, newItem: CategorizedUiItem): Boolean = oldItem == newItem
        }
    }
}
