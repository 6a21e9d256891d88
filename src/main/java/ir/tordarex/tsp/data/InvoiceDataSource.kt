/*
 * Fetches invoice details, submits invoices, reads rule-engine errors and pages invoice summaries,
 * each through this package's Result with nullable data.
 */
package ir.tordarex.tsp.data

import ir.tordarex.tsp.data.model.InvoiceListResponse
import ir.tordarex.tsp.data.model.InvoiceSummaryResponse
import ir.tordarex.tsp.data.model.RuleEngineErrorsResponse
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.remote.paging.InvoicesReportPagingSource

interface InvoiceDataSource{
    /**
     * invoiceId defaults to null, so callers can call this without passing an id.
     */
    suspend fun getInvoiceDetails(invoiceId: String? = null): Result<InvoiceListResponse?>

    suspend fun submitGatewayRequest(
        invoiceRequestItems: SubmitInvoiceRequestItem,
    ): Result<String?>

    suspend fun getInvoiceRuleEngineErrors(invoiceId: String): Result<RuleEngineErrorsResponse?>

    /**
     * Takes only a page number and the search query type declared in InvoicesReportPagingSource.
     */
    suspend fun getPagedInvoicesSummary(
        pageNumber: Int,
        query: InvoicesReportPagingSource.InvoicesReportSearchQuery,
    ): Result<InvoiceSummaryResponse?>

}
