/*
 * Carries one choice of a parametric field through Gson and through parcels, where it is written
 * as key then value.
 */
package ir.tordarex.tsp.forminator.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** One choice of a parametric field: key is shown, value is stored. */
data class ForminatorKeyValue(
    @SerializedName("key") val key: String = "",
    @SerializedName("value") val value: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader takes two strings in this order, so the order of these two writes is part of
        // the format.
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<ForminatorKeyValue> {
        override fun createFromParcel(parcel: Parcel): ForminatorKeyValue =
            ForminatorKeyValue(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ForminatorKeyValue?> = arrayOfNulls(size)
    }
}
