/*
 * Gson-mapped validation request: a required VAT-inclusion flag plus optional header, body,
 * payments and extension entries, serialized under the JSON keys shown.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class ValidatorRequestItem(
    @SerializedName("isVatIncluded")
    val isVatIncluded: Boolean,

    @SerializedName("header")
    val hei: HeiItem? = null,

    @SerializedName("body")
    val bei: List<BeiItem>? = null,

    @SerializedName("payments")
    val pei: List<PeiItem>? = null,

    @SerializedName("extension")
    val eei: List<EeiItem>? = null
)
