package ir.tordarex.tsp.data.model

import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * id is kept out of serialization, so only submitInvoiceItem is sent.
 */
data class QueuedSubmitInvoiceRequest(
    @Exclude val id: Int = 0,
    val submitInvoiceItem: SubmitInvoiceRequestItem,
)
