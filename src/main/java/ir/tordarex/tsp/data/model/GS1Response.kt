package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * The JSON "id" maps to remoteId, while the local id property is separate and defaults to 0.
 */
data class GS1Response(
    @SerializedName("vra") val vra: Double? = null,
    @SerializedName("sstid") val sstid: Long? = null,
    @SerializedName("sstt") val sstt: String? = null,
    @SerializedName("id") val remoteId: Int? = null,
    @SerializedName("stuff_or_service") val stuffOrService: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("edit_date") val editDate: String? = null,
    @Exclude val id: Int = 0,
    @Exclude val refBarcode: String? = null
) {
    fun asBeiItem(): BeiItem {
        // When sstid is null, toString() gives the text "null", so payId receives that string
        // rather than a null value.
        return BeiItem(VAT = vra, payId = sstid.toString(), nameLatinoid = sstt)
    }

    fun asFavoriteStuff(): FavoriteStuff {
        // beiSstid has the same "null" text when sstid is null.
        return FavoriteStuff(stuffName = sstt, barcode = refBarcode, beiSstid = sstid.toString(), beiItem = asBeiItem())
    }
}
