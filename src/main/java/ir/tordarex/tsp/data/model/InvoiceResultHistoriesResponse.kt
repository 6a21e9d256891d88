/*
 * Holds one page of result-history entries from a paged JSON response, parsed by Gson.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * All paging fields are nullable and may be absent, and items carries the page's entries.
 */
data class InvoiceResultHistoriesResponse(
    @SerializedName("pageNumber")
    val pageNumber: Int? = null,

    @SerializedName("hasNextPage")
    val hasNextPage: Boolean? = null,

    @SerializedName("totalPages")
    val totalPages: Int? = null,

    @SerializedName("pageSize")
    val pageSize: Int? = null,

    @SerializedName("hasPreviousPage")
    val hasPreviousPage: Boolean? = null,

    @SerializedName("totalCount")
    val totalCount: Int? = null,

    @SerializedName("items")
    val items: List<InvoiceResultHistoriesItem>? = null
)
