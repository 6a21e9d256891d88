/*
 * Describes an invoice request that Room stores as an entity and Gson maps to header, body,
 * extension and payments; toDetailedInvoice converts it to a DetailedInvoice.
 */
package ir.tordarex.tsp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ir.tordarex.tsp.data.remote.networking.Exclude

@Entity
data class SubmitInvoiceRequestItem(

    @Expose()
    @Exclude()
    @PrimaryKey(autoGenerate = true)
    var invoiceId:Int?=null,

    @field:SerializedName("payments")
    val pei: List<PeiItem?>? = null,

    @field:SerializedName("body")
    val bei: List<BeiItem?>? = null,

    @field:SerializedName("extension")
    val eei: List<EeiItem?>? = null,

    @field:SerializedName("header")
    val hei: HeiItem? = null,

) {
    /**
     * Each list keeps its order but drops null elements, so [a, null, b] becomes [a, b]; a null
     * list stays null and hei passes through unchanged.
     */
    fun toDetailedInvoice(): DetailedInvoice {
        return DetailedInvoice(
            hei = this.hei,
            bei = this.bei?.filterNotNull(),
            eei = this.eei?.filterNotNull(),
            pei = this.pei?.filterNotNull()
        )
    }
}
