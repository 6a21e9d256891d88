/*
 * Gson model of one fiscal id option, pairing the server's isSelected flag with a separate,
 * mutable userSelected flag.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.data.remote.networking.Exclude

/**
 * id defaults to -1 when absent, and userSelected starts false and carries the project's Exclude
 * annotation.
 */
data class FiscalIdResponse(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("invoice_submit_type")
    val invoiceSubmitType: String? = null,
    @SerializedName("is_selected")
    val isSelected: Boolean? = null,
    @SerializedName("value")
    val value: String? = null,
    @Exclude
    var userSelected: Boolean = false
)
