package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName
import ir.tordarex.tsp.data.remote.networking.Exclude
import ir.tordarex.tsp.utils.jsonStringOrNull

data class FavoriteStuff(
    @SerializedName("fav_sstt") var favSstt: String? = null,
    @SerializedName("fav_sstid") var favSstid: String? = null,
    @SerializedName("ref_sstid") var refSstid: String? = null,
    @SerializedName("fee") var fee: Double? = null,
    @SerializedName("dis") var dis: Double? = null,
    @SerializedName("mu") var mu: String? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("ref_stuff") var refStuff: BeiItem? = null,
    @SerializedName("fav_image") var favImage: String? = null,
    @SerializedName("vra") var vra: Double? = null,
    @SerializedName("category") val categories: List<Int?> = listOf(),
    // Local only; excluded from serialization
    @Exclude var stockId: Int? = null
) {
    /**
     * Missing fee, dis and vra become 0.0. Without refStuff, am is 0.0 and sstid and sstt fall
     * back to empty strings.
     */
    fun toBei(): BeiItem {
        return syncBei()
    }

    /**
     * Only categories and stock are taken from use; the new wrapper starts with
     * backupDiscountValue null and deleting false.
     */
    fun asFavoriteStuffWithMeta(use: FavoriteStuffWithMeta? = null) =
        if (use != null)
            FavoriteStuffWithMeta(this, use.categories, use.stock)
        else FavoriteStuffWithMeta(this, listOf(), null)

    // Prefers the reference item's values, falling back to this favorite's own
    private fun syncBei() = refStuff?.run {
        // The id always comes from this favorite, not from the reference item. The reference's
        // other fields are kept.
        copy(
            am = amOrZero,
            fee = fee ?: this@FavoriteStuff.fee ?: 0.0,
            dis = dis ?: this@FavoriteStuff.dis ?: 0.0,
            mu = mu ?: this@FavoriteStuff.mu,
            vra = vra ?: this@FavoriteStuff.vra ?: 0.0,
            id = this@FavoriteStuff.id
        )
    } ?: BeiItem(
        am = 0.0,
        sstid = refStuff?.sstid ?: refSstid ?: "",
        sstt = favSstt?.jsonStringOrNull() ?: refStuff?.sstt ?: "",
        vra = vra ?: refStuff?.vra ?: 0.0,
        fee = fee ?: 0.0,
        dis = dis ?: 0.0,
        mu = mu,
        id = id
    )
}
