/*
 * Holds one result-history entry parsed by Gson, with each field bound to its JSON key through
 * @SerializedName; InvoiceResultHistoriesResponse carries a list of these entries.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null. internalErrorMetadata is typed Any?, so Gson fills it with whatever the JSON holds there,
 * such as a map, list, number or string.
 */
data class InvoiceResultHistoriesItem(
    @SerializedName("receivedTimestamp")
    val receivedTimestamp: Long? = null,

    @SerializedName("errorWarning")
    val errorWarning: List<ErrorWarningItem>? = null,

    @SerializedName("receivedIntaStatus")
    val receivedIntaStatus: String? = null,

    @SerializedName("receivedFiscalId")
    val receivedFiscalId: String? = null,

    @SerializedName("requestTraceId")
    val requestTraceId: String? = null,

    @SerializedName("receivedStatusCode")
    val receivedStatusCode: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("actionType")
    val actionType: String? = null,

    @SerializedName("uid")
    val uid: String? = null,

    @SerializedName("receivedPacketType")
    val receivedPacketType: String? = null,

    @SerializedName("actionStatus")
    val actionStatus: String? = null,

    @SerializedName("internalErrorMetadata")
    val internalErrorMetadata: Any? = null,

    @SerializedName("invoiceId")
    val invoiceId: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("receivedReferenceNumber")
    val receivedReferenceNumber: String? = null
)
