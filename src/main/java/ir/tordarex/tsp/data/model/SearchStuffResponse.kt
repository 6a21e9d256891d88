package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keyword search of goods (GET core/stuff/search): the payer's favourite stuff and the catalogue's
 * reference goods that match.
 */
data class SearchStuffResponse(
    @SerializedName("fav_stuffs") val favStuffs: List<FavoriteStuff>? = null,
    @SerializedName("ref_stuffs") val refStuffs: List<BeiItem>? = null
)
