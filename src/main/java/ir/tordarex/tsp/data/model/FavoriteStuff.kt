/*
 * Keeps a favorited item both as a Room row in favorite_stuff and as a Gson-serialized object, and
 * converts it into a BeiItem. The row points at a Stock by stock_id, and that column becomes null
 * when the stock row is deleted. The embedded reference item's columns are stored in the same row.
 * toBei hands the work to syncBei, and asFavoriteStuffWithMeta wraps the entity for callers that
 * expect the relation type.
 */
package ir.tordarex.tsp.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import ir.tordarex.tsp.data.remote.networking.Exclude
import ir.tordarex.tsp.utils.jsonStringOrNull

@Entity(
    tableName = "favorite_stuff",
    indices = [Index(value = ["fav_id"], unique = true), Index(value = ["stock_id"])],
    foreignKeys = [ForeignKey(
        entity = Stock::class,
        parentColumns = ["stock_id"],
        childColumns = ["stock_id"],
        onDelete = ForeignKey.SET_NULL
    )]
)
/**
 * categories is marked Ignore, so Room never stores it; stockId is local and left out of
 * serialization.
 */
data class FavoriteStuff(
    @SerializedName("fav_sstt") var favSstt: String? = null,
    @SerializedName("fav_sstid") var favSstid: String? = null,
    @SerializedName("ref_sstid") var refSstid: String? = null,
    @ColumnInfo(name = "fav_fee") @SerializedName("fee") var fee: Double? = null,
    @ColumnInfo(name = "fav_dis") @SerializedName("dis") var dis: Double? = null,
    @ColumnInfo(name = "fav_mu") @SerializedName("mu") var mu: String? = null,
    @PrimaryKey @ColumnInfo(name = "fav_id") @SerializedName("id") var id: Int? = null,
    @Embedded @SerializedName("ref_stuff") var refStuff: BeiItem? = null,
    @SerializedName("fav_image") var favImage: String? = null,
    @ColumnInfo(name = "fav_vra") @SerializedName("vra") var vra: Double? = null,
    @Ignore @SerializedName("category") val categories: List<Int?> = listOf(),
    // Local only; excluded from serialization
    @ColumnInfo(name = "stock_id") @Exclude var stockId: Int? = null
) {
    fun toBei(): BeiItem {
        // With refStuff present, its fee, dis and vra fall back to this favorite's values and then
        // to 0.0, so a null ref fee with a favorite fee of 12.5 gives 12.5, and both null gives
        // 0.0. Without refStuff, a new item is built with am 0.0, sstid from refSstid or empty,
        // and sstt from favSstt parsed by jsonStringOrNull.
        return syncBei()
    }

    /**
     * The new wrapper takes its categories and stock from use when given, or starts with no
     * categories and no stock.
     */
    fun asFavoriteStuffWithMeta(use: FavoriteStuffWithMeta? = null) =
        if (use != null)
            FavoriteStuffWithMeta(this, use.categories, use.stock)
        else FavoriteStuffWithMeta(this, listOf(), null)

    // Prefers the reference item's values, falling back to this favorite's own
    private fun syncBei() = refStuff?.run {
        // favoriteStuffId always comes from this favorite, not from the reference item. The
        // reference's other fields are kept.
        copy(
            am = amOrZero,
            fee = fee ?: this@FavoriteStuff.fee ?: 0.0,
            dis = dis ?: this@FavoriteStuff.dis ?: 0.0,
            mu = mu ?: this@FavoriteStuff.mu,
            vra = vra ?: this@FavoriteStuff.vra ?: 0.0,
            favoriteStuffId = this@FavoriteStuff.id
        )
    } ?: BeiItem(
        am = 0.0,
        sstid = refStuff?.sstid ?: refSstid ?: "",
        sstt = favSstt?.jsonStringOrNull() ?: refStuff?.sstt ?: "",
        vra = vra ?: refStuff?.vra ?: 0.0,
        fee = fee ?: 0.0,
        dis = dis ?: 0.0,
        mu = mu,
        favoriteStuffId = id
    )
}
