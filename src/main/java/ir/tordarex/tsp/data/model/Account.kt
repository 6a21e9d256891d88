package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/** The signed-in user's account (GET account/). */
@Parcelize
data class Account(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("national_id") val nationalId: String? = null,
    @SerializedName("company_name") val companyName: String? = null,
) : Parcelable
