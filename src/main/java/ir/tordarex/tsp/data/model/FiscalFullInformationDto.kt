/*
 * Carries fiscal details that Gson reads from the annotated JSON keys and that can travel between
 * Android components as a Parcelable.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a null default, so absent keys read as null.
 */
@Parcelize
data class FiscalFullInformationDto(
    @SerializedName("nameTrade")
    val nameTrade: String? = null,
    @SerializedName("fiscalStatus")
    val fiscalStatus: String? = null,
    @SerializedName("saleThreshold")
    val saleThreshold: String? = null,
    @SerializedName("economicCode")
    val economicCode: String? = null,
    @SerializedName("nationalId")
    val nationalId: String? = null
) : Parcelable
