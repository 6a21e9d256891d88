/*
 * Holds one group of invoice errors or warnings as Gson reads it from JSON, keyed by the names in
 * the SerializedName annotations.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing JSON key leaves null; timestamps and
 * ids stay raw strings.
 */
data class ErrorGroup(
    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("resultHistoryId")
    val resultHistoryId: String? = null,

    @SerializedName("errorType")
    val errorType: String? = null,

    @SerializedName("invoiceId")
    val invoiceId: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("errors")
    val errors: List<ErrorWarningItem>? = null
)
