package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Model for an item in the invoice summary.
 */
data class InvoiceSummaryItem(
    @SerializedName("fid") val fid: String? = null,
    @SerializedName("icid") val icid: String? = null,
    @SerializedName("inquiryFromIntaAt") val inquiryFromIntaAt: Long? = null,
    @SerializedName("referenceTaxId") val referenceTaxId: String? = null,
    @SerializedName("referentialStatus") val referentialStatus: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("inquiryFromIntaCount") val inquiryFromIntaCount: Int? = null,
    @SerializedName("inputInvoiceType") val inputInvoiceType: String? = null,
    @SerializedName("createdAt") val createdAt: Long? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("inquiryIntaStatusFromIntaAt") val inquiryIntaStatusFromIntaAt: Long? = null,
    @SerializedName("taxid") val taxid: String? = null,
    @SerializedName("intaStatus") val intaStatus: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("sentToIntaAt") val sentToIntaAt: Long? = null,
    @SerializedName("updatedAt") val updatedAt: Long? = null,
    @SerializedName("tinb") val tinb: String? = null,
    @SerializedName("indatim") val indatim: Long? = null,
    @SerializedName("intaStatusInquiryState") val intaStatusInquiryState: String? = null,
    @SerializedName("sentToIntaCount") val sentToIntaCount: Int? = null,
    @SerializedName("receivedIntaStatus") val receivedIntaStatus: String? = null,
    @SerializedName("tbill") val tbill: Double? = null,
    @SerializedName("taxFileId") val taxFileId: String? = null,
    @SerializedName("ins") val ins: Int? = null,
    @SerializedName("tspReferenceId") val tspReferenceId: String? = null,
    @SerializedName("economicCode") val economicCode: String? = null,
    @SerializedName("taxPayerId") val taxPayerId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("receivedReferenceNumber") val receivedReferenceNumber: String? = null
)
