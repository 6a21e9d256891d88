/*
 * Declares suspend submit, update, remove and fetch operations on temporary invoices, and wraps
 * each outcome in Result so callers check it for failure.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.TemporaryInvoice

interface TemporaryInvoiceDataSource {
    suspend fun submitTemporaryInvoice(item: TemporaryInvoice): Result<Boolean>
    suspend fun updateTemporaryInvoice(item: TemporaryInvoice): Result<Boolean>
    suspend fun removeTemporaryInvoice(id: Int): Result<Boolean>
    suspend fun getTemporaryInvoice(id: Int): Result<TemporaryInvoice?>
    /**
     * Both paging arguments may be null.
     */
    suspend fun getPagedTemporaryInvoices(page: Int?, itemsPerPage: Int?): Result<List<TemporaryInvoice>>
}
