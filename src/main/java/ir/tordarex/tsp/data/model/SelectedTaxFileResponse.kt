package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/** The tax file the user works under (GET account/taxfile/selected/). */
@Parcelize
data class SelectedTaxFileResponse(
    @SerializedName("selected_fiscal_id") val selectedFiscalId: String? = null,
    @SerializedName("economic_code") val economicCode: String? = null,
    @SerializedName("is_vat_included") val isVatIncluded: Boolean? = null,
) : Parcelable
