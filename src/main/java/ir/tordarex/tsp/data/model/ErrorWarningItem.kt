/*
 * Holds a code, message and type, each a nullable string with the same JSON key, and carries them
 * through a Parcel.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ErrorWarningItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("type")
    val type: String? = null
)  : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is the parcel layout: createFromParcel reads code, message and type in
        // this same order, so reordering only one side silently swaps the values.
        dest.writeString(code)
        dest.writeString(message)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorWarningItem> {
            override fun createFromParcel(parcel: Parcel): ErrorWarningItem {
                return ErrorWarningItem(
                    code = parcel.readString(),
                    message = parcel.readString(),
                    type = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out ErrorWarningItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
