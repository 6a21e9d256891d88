/*
 * Bundles two inquiry outcomes, each with its own server error text beside its result object, read
 * by Gson and passable as a Parcelable.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class InquiryResults(
    @SerializedName("taxFileServerError")
    val taxFileServerError: String? = null,
    @SerializedName("fiscalFullInformationDto")
    val fiscalFullInformationDto: FiscalFullInformationDto? = null,
    @SerializedName("fiscalInformationServerError")
    val fiscalInformationServerError: String? = null,
    @SerializedName("taxFileDto")
    val taxFileDto: TaxFileDto? = null
) : Parcelable
