/*
 * Gson model of one page of invoice error groups, bundling the paging metadata (page number and
 * size, totals, next and previous flags) with the page's items.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a missing hasNextPage or items stays null rather than becoming false
 * or an empty list.
 */
data class InvoiceErrorsResponse(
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
    val items: List<ErrorGroup>? = null
)
