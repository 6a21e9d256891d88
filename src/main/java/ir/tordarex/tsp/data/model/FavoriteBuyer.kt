/*
 * Room entity for the favorite_buyer table, also mapped by Gson, that holds a saved buyer's name,
 * phone and several short-coded fields under a nullable integer id.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.utils.generateStableId

/**
 * Every property is a var with a null default, so the class has a no-argument constructor and its
 * fields can be set after creation.
 */
@Entity(tableName = "favorite_buyer")
data class FavoriteBuyer(

    @PrimaryKey
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("fav_name")
    var favName: String? = null,

    @SerializedName("fav_phone")
    var favPhone: String? = null,

    @SerializedName("bpn")
    var bpn: String? = null,

    @SerializedName("bbc")
    var bbc: String? = null,

    @SerializedName("bpc")
    var bpc: String? = null,

    @SerializedName("tob")
    var tob: Int? = null,

    @SerializedName("bid")
    var bid: String? = null,

    @SerializedName("tinb")
    var tinb: String? = null
) {
    // Recomputed on each access so it follows the current field values
    val recyclerListId: Long
        get() = generateStableId(this)
}
