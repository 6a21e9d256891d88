/*
 * Request body pairing an issuing time with a fiscal id.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class TaxIdGenerationRequest(
    @SerializedName("issuingDateTime")
    val issuingDateTime: Long,
    @SerializedName("fiscalId")
    val fiscalId: String
)
