/*
 * Payment record that is passed between components as a Parcelable and written to JSON under short
 * keys. pvOrZero clamps the amount so that later arithmetic never sees null or a negative value.
 * pvTaxPortion builds on pvOrZero.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.data.remote.networking.Exclude
import ir.tordarex.tsp.domain.invoice.PaymentType
import ir.tordarex.tsp.utils.generateStableId

import java.util.UUID

import kotlinx.parcelize.Parcelize

/**
 * id defaults to a random UUID and recyclerListId to generateStableId(). Both are constructor
 * properties, so two instances built without explicit values normally differ in equals and
 * hashCode even when their payment fields match.
 */
@Parcelize
data class PeiItem(
    @SerializedName("id")
    val id: String = UUID.randomUUID().toString(),
    @SerializedName("iinn")
    val iinn: String? = null,
    @SerializedName("acn")
    val acn: String? = null,
    @SerializedName("trmn")
    val trmn: String? = null,
    @SerializedName("trn")
    val trn: String? = null,
    @SerializedName("pcn")
    val pcn: String? = null,
    @SerializedName("pid")
    val pid: String? = null,
    @SerializedName("pdt")
    val pdt: Long? = null,
    @SerializedName("pmt")
    val pmt: Int? = null,
    @SerializedName("pv")
    val pv: Double? = null,

    // Fields excluded from serialization
    @Exclude
    var recyclerListId: Long = generateStableId(),
    @Exclude
    var jalaliDate: String? = null,
    @Exclude
    var incompleteCardNumber: String? = null,
    @Exclude
    val type: PaymentType? = null
) : Parcelable {
    /** The pv value, or zero when it is null or negative. */
    val pvOrZero: Double
        get() = pv?.takeIf { it >= 0.0 } ?: 0.0

    /**
     * Multiplies the clamped amount, so pv 200.0 with ratio 0.25 gives 50.0, while a pv of -5.0 or
     * null gives 0.0.
     */
    fun pvTaxPortion(ratio: Double): Double = pvOrZero * ratio
}
