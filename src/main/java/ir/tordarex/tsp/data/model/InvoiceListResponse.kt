package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Submitted invoices with their header, body, payments and extension (GET Invoice/InvoiceBaseDetail),
 * in the core service's paged envelope.
 */
data class InvoiceListResponse(
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("hasNextPage") val hasNextPage: Boolean? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("hasPreviousPage") val hasPreviousPage: Boolean? = null,
    @SerializedName("totalCount") val totalCount: Int? = null,
    @SerializedName("items") val items: List<DetailedInvoice>? = null
)
