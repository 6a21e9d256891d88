/*
 * One validation outcome for a tax id, with the result items from validationResultItems and a
 * numeric status.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class ValidationResultsItem(
    @SerializedName("taxId") val taxId: String? = null,
    @SerializedName("validationResultItems") val errorsItem: List<ErrorsItem>? = null,
    @SerializedName("validationStatus") val validationStatus: Int? = null
)
