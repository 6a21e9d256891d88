package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * The rules engine's errors for one invoice (GET Invoice/RuleEngineErrors/{invoiceId}), in the core
 * service's paged envelope.
 */
data class RuleEngineErrorsResponse(
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("hasNextPage") val hasNextPage: Boolean? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("hasPreviousPage") val hasPreviousPage: Boolean? = null,
    @SerializedName("totalCount") val totalCount: Int? = null,
    @SerializedName("items") val items: List<ErrorsItem>? = null
)
