/*
 * Shows the cart's lines as a diffed list. Each bind builds the line's text from the stored
 * favorite and its invoice line, and wires the remove button. Row identity comes from the
 * referenced good, so a line keeps its row while its amount or fee changes. Removal is left to the
 * callback, which gets the line and its current adapter position.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.utils.toPlainString

/** The cart's lines in the cart dialog: name, amount x fee, and a remove button that hands the line to [removeItemCallback]. */
class GoldCartManagementDialogAdapter(
    private val removeItemCallback: (FavoriteStuffWithMeta, Int) -> Unit
) : ListAdapter<FavoriteStuffWithMeta, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The holder has no fields, so each bind looks its views up by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gold_cart_management, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stuff = getItem(position)
        // The invoice line built from the favorite gives both the fallback name and the amount and
        // fee.
        val line = stuff.toBei()
        holder.itemView.findViewById<TextView>(R.id.text_view_cart_item).text =
            "${stuff.favoriteStuff.favSstt ?: line.sstt}\n${line.amOrZero.toPlainString()} x ${line.feeOrZero.toPlainString()}"
        holder.itemView.findViewById<android.view.View>(R.id.button_remove_cart_item).setOnClickListener {
            // The position is read at click time, so it reflects moves made since the bind. For a
            // holder no longer bound, RecyclerView reports NO_POSITION.
            removeItemCallback(stuff, holder.bindingAdapterPosition)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FavoriteStuffWithMeta>() {
            // Two lines are the same row when their referenced good's id matches. A favorite with
            // no referenced good falls back to its own id.
            override fun areItemsTheSame(oldItem: FavoriteStuffWithMeta, newItem: FavoriteStuffWithMeta) =
                (oldItem.favoriteStuff.refStuff?.id ?: oldItem.favoriteStuff.id) == (newItem.favoriteStuff.refStuff?.id ?: newItem.favoriteStuff.id)

            // Contents are compared with equals, so any changed field rebinds the row.
            override fun areContentsTheSame(oldItem: FavoriteStuffWithMeta, newItem: FavoriteStuffWithMeta) = oldItem == newItem
        }
    }
}
