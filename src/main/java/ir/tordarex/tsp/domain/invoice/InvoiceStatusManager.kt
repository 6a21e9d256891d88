package ir.tordarex.tsp.domain.invoice

/**
 * Only a holder for StatusTag; a tag built without arguments has null statuses.
 */
object InvoiceStatusManager {
    /**
     * A group of invoice statuses that the invoices report filters by together.
     */
    data class StatusTag(val statuses: List<String>? = null)
}
