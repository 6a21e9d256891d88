/*
 * Room row holding one SubmitInvoiceRequestItem, with its fields flattened into this table's
 * columns.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * Leaving id at 0 lets Room assign the key on insert.
 */
@Entity(tableName = "queued_submit_invoice_request_item")
data class QueuedSubmitInvoiceRequest(
    @PrimaryKey(autoGenerate = true) @Exclude val id: Int = 0,
    @Embedded val submitInvoiceItem: SubmitInvoiceRequestItem,
)
