/*
 * Request body for a taxpayer inquiry by economic code or fiscal id; both are optional.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class TaxPayerInquiryRequest(
    @SerializedName("economicCode")
    val economicCode: String? = null,
    @SerializedName("fiscalId")
    val fiscalId: String? = null
)
