/*
 * Wraps one nullable string that Gson reads under the key encryptedPayload, and makes it a
 * Parcelable; writeToParcel and CREATOR share a one-string layout.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EncryptedPayload(
    @SerializedName("encryptedPayload")
    val encryptedPayload: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing payload comes back as
        // null after the round trip.
        dest.writeString(encryptedPayload)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EncryptedPayload> {
            override fun createFromParcel(parcel: Parcel): EncryptedPayload {
                return EncryptedPayload(
                    encryptedPayload = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out EncryptedPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
