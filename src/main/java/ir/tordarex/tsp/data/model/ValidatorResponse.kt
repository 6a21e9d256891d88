/*
 * Gson-mapped validation reply whose results list and status string default to null when absent.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class ValidatorResponse(
    @SerializedName("validationResults")
    val validationResults: List<ValidationResultsItem>? = null,

    @SerializedName("status")
    val status: String? = null
)
