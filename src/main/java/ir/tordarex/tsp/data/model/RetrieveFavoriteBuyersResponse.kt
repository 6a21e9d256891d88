package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/** A page of the user's favourite buyers. */
data class RetrieveFavoriteBuyersResponse(
    @SerializedName("items") val items: List<FavoriteBuyer>? = null,
)
