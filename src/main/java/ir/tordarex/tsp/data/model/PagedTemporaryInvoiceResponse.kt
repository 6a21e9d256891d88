/*
 * Gson-mapped page of temporary invoices, where every field is nullable so a key missing from the
 * JSON leaves it null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check items before iterating, since an absent key gives null rather than an
 * empty list.
 */
data class PagedTemporaryInvoiceResponse(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("previous")
    val previous: String? = null,
    @SerializedName("pageNumber")
    val pageNumber: Int? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("items")
    val items: List<TemporaryInvoice>? = null
)
