/*
 * An adapter turns categories into chips; taps go back through the callback, and diffing keys each
 * chip by category id.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteStuffCategory

/** The categories as chips; a tapped chip goes to [onCategoryClicked]. */
class CategoryAdapter(
    private val onCategoryClicked: (FavoriteStuffCategory) -> Unit
) : ListAdapter<FavoriteStuffCategory, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(Chip(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = getItem(position)
        (holder.itemView as Chip).apply {
            text = category.name.ifEmpty { context.getString(R.string.undefined) }
            // The listener is set again on every bind, so a recycled chip reports its current
            // category.
            setOnClickListener { onCategoryClicked(category) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FavoriteStuffCategory>() {
            // Same id means the same chip, so a renamed category is rebound rather than replaced.
            override fun areItemsTheSame(oldItem: FavoriteStuffCategory, newItem: FavoriteStuffCategory) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FavoriteStuffCategory, newItem: FavoriteStuffCategory) = oldItem == newItem
        }
    }
}
