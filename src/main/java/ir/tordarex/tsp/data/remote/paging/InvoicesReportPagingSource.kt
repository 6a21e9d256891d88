/*
 * Loads invoice summaries for the Paging library one numbered page at a time, using the same
 * search query for every page. Pages start at 1 and only move forward. Repository failures come
 * back as error results, not thrown exceptions. On refresh, the page nearest the last viewed
 * position supplies the key.
 */
package ir.tordarex.tsp.data.remote.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.InvoiceSummaryItem
import ir.tordarex.tsp.data.repos.InvoiceRepository
import ir.tordarex.tsp.domain.document.InsType
import ir.tordarex.tsp.domain.invoice.InvoiceStatusManager

class InvoicesReportPagingSource(
    private val invoiceRepository: InvoiceRepository,
    private val query: InvoicesReportSearchQuery
): PagingSource<Int, InvoiceSummaryItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InvoiceSummaryItem> {
        // A null key means the first load, so it starts at page 1.
        val nextPageNumber = params.key ?: 1

        return when (val result = invoiceRepository.getPagedInvoicesSummary(nextPageNumber, query)) {
            is Result.Success -> {
                val response = result.data
                // With prevKey null, paging only extends forward. A null or false hasNextPage ends
                // the list, and null items give an empty page.
                LoadResult.Page(
                    data = response.items ?: emptyList(),
                    prevKey = null,
                    nextKey = if (response.hasNextPage == true) nextPageNumber + 1 else null
                )
            }

            is Result.Error -> {
                result.exception.printStackTrace()
                LoadResult.Error(result.exception)
            }

            else -> {
                LoadResult.Error(Exception("Something went wrong in report paging source"))
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Int, InvoiceSummaryItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Because prevKey is always null, this uses nextKey minus 1: nextKey 4 gives page 3. A
            // last page with both keys null gives null, and the reload restarts at page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    data class InvoicesReportSearchQuery(
        val startDate: Long? = null,
        val endDate: Long? = null,
        val minBill: Long? = null,
        val maxBill: Long? = null,
        val tspReferenceId: String? = null,
        val taxId: String? = null,
        val icid: String? = null,
        val invoiceStatus: InvoiceStatusManager.StatusTag? = null,
        val insType: InsType? = null,
        val pageSize: Int = 20,
        val daysUntilExpiration: Int? = null,
        val sort : String? = null,
        val sortIsDesc: Boolean? = false,
        val taxPayerIds: List<String>? = null,
        val taxFileIds: List<String>? = null
    )
}
