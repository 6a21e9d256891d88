package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the goods catalogue (GET core/stuff/), in the portal's paged envelope.
 */
data class RetrieveStuffResponse(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null,
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("items") val items: List<BeiItem>? = null
)
