/*
 * Inquiry reply carrying taxpayer and fiscal details, with a separate error text for each.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable and set independently, so each one needs its own check.
 */
data class TaxPayerInquiryResponse(
    @SerializedName("taxpayerDto")
    val taxpayerDto: TaxpayerDto? = null,
    @SerializedName("fiscalFullInformationDto")
    val fiscalFullInformationDto: FiscalFullInformationDto? = null,
    @SerializedName("fiscalInformationServerError")
    val fiscalInformationServerError: String? = null,
    @SerializedName("taxpayerServerError")
    val taxpayerServerError: String? = null
)
