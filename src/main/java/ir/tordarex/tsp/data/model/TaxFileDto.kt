/*
 * Holds a tax-file record parsed from JSON; any key absent from the JSON leaves its field null.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from these constructor properties, so the record can pass
 * in a Bundle or Intent.
 */
@Parcelize
data class TaxFileDto(
    @SerializedName("nationalId")
    val nationalId: String? = null,
    @SerializedName("nameTrade")
    val nameTrade: String? = null,
    @SerializedName("taxFileStatus")
    val taxFileStatus: String? = null,
    @SerializedName("addressTaxpayer")
    val addressTaxpayer: String? = null,
    @SerializedName("taxFileType")
    val taxFileType: String? = null,
    @SerializedName("postalcodeTaxFile")
    val postalcodeTaxFile: String? = null
) : Parcelable
