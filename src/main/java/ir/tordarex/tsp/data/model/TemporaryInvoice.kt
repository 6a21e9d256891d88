/*
 * Room entity cached in temporary_invoices_cache and filled by Gson from the header, body,
 * extension and payments keys.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "temporary_invoices_cache")
data class TemporaryInvoice(
    @PrimaryKey @SerializedName("id") var id: Int? = null,
    @SerializedName("payments") val pei: List<PeiItem>? = null,
    @SerializedName("body") val bei: List<BeiItem>? = null,
    @SerializedName("extension") val eei: List<EeiItem>? = null,
    @SerializedName("header") val hei: HeiItem? = null
) {
    /**
     * Passes the four invoice parts to a DetailedInvoice. The id is not passed.
     */
    fun toDetailedInvoice() = DetailedInvoice(
        hei = hei,
        bei = bei,
        eei = eei,
        pei = pei
    )
}
