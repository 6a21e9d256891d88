package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class TemporaryInvoice(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("payments") val pei: List<PeiItem>? = null,
    @SerializedName("body") val bei: List<BeiItem>? = null,
    @SerializedName("extension") val eei: List<EeiItem>? = null,
    @SerializedName("header") val hei: HeiItem? = null
) {
    /**
     * Drops id; the JSON header, body, extension and payments sections map to the matching
     * DetailedInvoice arguments.
     */
    fun toDetailedInvoice() = DetailedInvoice(
        header = hei,
        body = bei,
        extension = eei,
        payments = pei
    )
}
