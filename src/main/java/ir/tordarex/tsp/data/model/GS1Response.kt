package ir.tordarex.tsp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * The JSON "id" maps to remoteId, while the local id property is separate and defaults to 0.
 */
@Entity(tableName = "gs1_response")
data class GS1Response(
    @SerializedName("vra") val vra: Double? = null,
    @SerializedName("sstid") val sstid: Long? = null,
    @SerializedName("sstt") val sstt: String? = null,
    @SerializedName("id") val remoteId: Int? = null,
    @SerializedName("stuff_or_service") val stuffOrService: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("edit_date") val editDate: String? = null,
    @PrimaryKey(autoGenerate = true) @Exclude val id: Int = 0,
    @Exclude val refBarcode: String? = null
) {
    fun asBeiItem(): BeiItem {
        // When sstid is null, toString() gives the text "null", so sstid receives that string
        // rather than a null value.
        return BeiItem(vra = vra, sstid = sstid.toString(), sstt = sstt)
    }

    fun asFavoriteStuff(): FavoriteStuff {
        // refSstid has the same "null" text when sstid is null.
        return FavoriteStuff(favSstt = sstt, refSstid = sstid.toString(), refStuff = asBeiItem())
    }
}
