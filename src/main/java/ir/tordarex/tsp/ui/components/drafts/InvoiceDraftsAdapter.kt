/*
 * Displays draft invoices in a RecyclerView, with each row drawn by Compose inside the inflated
 * item's root ComposeView. ListAdapter diffs each submitted list using the companion diffCallback.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes the item at that position to
 * ViewHolder.bind. bind computes the total and number, then sets composable content wired to the
 * delete and click callbacks.
 */
package ir.tordarex.tsp.ui.components.drafts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.tordarex.data.model.entity.DraftableSubmitInvoiceEntity
import ir.tordarex.tsp.databinding.ItemInvoiceInDraftBinding
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class InvoiceDraftsAdapter(
    private val onItemClicked: (DraftableSubmitInvoiceEntity) -> Unit,
    private val onItemPin: (DraftableSubmitInvoiceEntity) -> Unit,
    private val onItemDelete: (DraftableSubmitInvoiceEntity) -> Unit,
    private val onShowBuyer: (DraftableSubmitInvoiceEntity) -> Unit,
) :
    ListAdapter<DraftableSubmitInvoiceEntity, InvoiceDraftsAdapter.ViewHolder>(diffCallback) {

    private val persianDateFormat = PersianDateFormat("Y/m/d H:i")

    inner class ViewHolder(private val binding: ItemInvoiceInDraftBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context get() = binding.root.context

        // Runs on every bind, recycled holders included; setContent replaces the previous
        // composition, so the row reflects only this item. The binding root must be a ComposeView
        // or the cast throws.
        fun bind(item: DraftableSubmitInvoiceEntity) {

            val amount = item.detailedInvoice.bei?.sumOf { it.amOrZero }
            // Falls back to 0 when either hei or tbill is null.
            val number = item.detailedInvoice.hei?.tbill ?: 0

            (binding.root as ComposeView).setContent {
                DraftInvoiceComponent(
                    submitInvoice = item,
                    number = number,
                    amount = amount ?: 0.0,
                    invoiceDate = PersianDate(item.detailedInvoice.hei?.indatim),
                    pin = emptyList(),
                    onDeleteClicked = onItemDelete,
                    onItemClicked = onItemClicked
                )
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemInvoiceInDraftBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        /**
         * Items match only by reference, so an equal but newly built instance counts as a removal
         * plus an insertion, not a change.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<DraftableSubmitInvoiceEntity>() {
            override fun areItemsTheSame(
                oldItem: DraftableSubmitInvoiceEntity,
                newItem: DraftableSubmitInvoiceEntity,
            ): Boolean = (oldItem === newItem)

            override fun areContentsTheSame(
                oldItem: DraftableSubmitInvoiceEntity,
                newItem: DraftableSubmitInvoiceEntity,
            ): Boolean = (oldItem == newItem)
        }
    }
}
