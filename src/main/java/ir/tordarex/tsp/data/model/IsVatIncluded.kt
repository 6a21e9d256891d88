/*
 * Wraps a single nullable flag read from the is_vat_included key.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class IsVatIncluded (

  @SerializedName("is_vat_included" ) val isVatIncluded : Boolean? = null

)
