/*
 * A ListAdapter shows candidate bill amounts as cards, each with the amount and its gap from
 * tbill, and tracks one selected row in selectedPosition. A selection comes either from
 * setSelected or from a card click. Both rebind the old and new rows through notifyItemChanged,
 * scroll the recycler toward the new row and pass that row's item to itemSelectedCallback.
 * unselect clears the highlight without calling back. mRecyclerView is captured on attach, so
 * selection must happen only after the adapter is attached.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.ItemFinalDiscountRecyclerBinding
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.smoothScrollToPositionTopOf

/**
 * tbill is the total each candidate is subtracted from; with tbill 1000 and a candidate of 900,
 * the card shows a discount of 100.
 */
class AdapterDiscountCandidates(
    private val tbill: Double,
    private val itemSelectedCallback: (Item) -> Unit
) : ListAdapter<AdapterDiscountCandidates.Item, AdapterDiscountCandidates.ViewHolder>(DIFF_CALLBACK) {
    data class Item(
        val discountCandidate: Double
    )

    /**
     * Assigned only in onAttachedToRecyclerView; calling setSelected or clicking before attachment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    /**
     * NO_POSITION means no row is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFinalDiscountRecyclerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item,position)
    }

    fun unselect() {
        if (selectedPosition == RecyclerView.NO_POSITION) return
        val previousSelected = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        // Only the formerly selected row is rebound, so its card goes back to the unselected
        // colors.
        notifyItemChanged(previousSelected)
    }

    fun setSelected(position: Int) {
        // Reselecting the current row does nothing and fires no callback; positions outside 0
        // until itemCount are ignored, so with 3 items only 0, 1 and 2 work and an empty list
        // accepts none.
        if (position == selectedPosition || (position !in 0 until itemCount)) return
        val previousSelected = selectedPosition
        selectedPosition = position
        // With nothing selected before, only the new row needs rebinding.
        if (previousSelected != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousSelected)
        }
        notifyItemChanged(selectedPosition)
        itemSelectedCallback.invoke(getItem(position))

        mRecyclerView.smoothScrollToPositionTopOf(selectedPosition)
    }

    inner class ViewHolder(
        private val binding: ItemFinalDiscountRecyclerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item,position: Int) {
            // Colors come from adapter state, not from the item, so every selection change must
            // rebind the affected rows to repaint them.
            val isSelected = position == selectedPosition
            val backgroundColor = if (isSelected) ContextCompat.getColor(binding.root.context, R.color.tsp_primary_lightest) else ContextCompat.getColor(binding.root.context, R.color.white)
            val strokeColor = if (isSelected) ContextCompat.getColor(binding.root.context, R.color.tsp_primary_light) else ContextCompat.getColor(binding.root.context, R.color.tsp_primary_lightest)
            binding.root.setCardBackgroundColor(backgroundColor)
            binding.root.strokeColor = strokeColor
            binding.textViewRecommendedBillAfterDiscount.text = item.discountCandidate.formatRials(binding.root.context)
            binding.textViewRecommendedDiscount.text = (tbill - item.discountCandidate).formatRials(binding.root.context)
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time, because the position passed to
                // bind may be stale once rows move.
                if (selectedPosition != bindingAdapterPosition) {
                    val previousSelected = selectedPosition
                    selectedPosition = bindingAdapterPosition
                    if (previousSelected != RecyclerView.NO_POSITION) {
                        notifyItemChanged(previousSelected)
                    }
                    notifyItemChanged(selectedPosition)
                    mRecyclerView.smoothScrollToPositionTopOf(selectedPosition)
                }
                // Unlike setSelected, clicking the card that is already selected still invokes the
                // callback.
                itemSelectedCallback.invoke(item)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            // Items are identified by amount alone, so two equal candidates count as the same
            // item.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.discountCandidate == newItem.discountCandidate
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }
}
