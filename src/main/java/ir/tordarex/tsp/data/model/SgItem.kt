package ir.tordarex.tsp.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/** One row of the header's "sg" list. */
@Parcelize
data class SgItem(
    @SerializedName("sgid") val sgid: String,
    @SerializedName("sgt") val sgt: String? = null,
) : Parcelable
