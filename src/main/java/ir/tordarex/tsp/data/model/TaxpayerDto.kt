/*
 * Taxpayer details nested in an inquiry response, mapped from JSON by key with every field
 * nullable.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Shares the nameTrade, addressTaxpayer and nationalId keys with TaxFileDto, but is not
 * Parcelable.
 */
data class TaxpayerDto(
    @SerializedName("nameTrade")
    val nameTrade: String? = null,
    @SerializedName("taxpayerStatus")
    val taxpayerStatus: String? = null,
    @SerializedName("taxpayerType")
    val taxpayerType: String? = null,
    @SerializedName("postalcodeTaxpayer")
    val postalcodeTaxpayer: String? = null,
    @SerializedName("addressTaxpayer")
    val addressTaxpayer: String? = null,
    @SerializedName("nationalId")
    val nationalId: String? = null
)
