/*
 * Describes validation errors as a tree, where each item carries string fields about a payment,
 * rule and error code and may hold a list of child items of the same type. Gson fills it from
 * JSON. The Parcelable code writes the tree depth-first and puts flags and counts before the
 * children, so createFromParcel can rebuild the nulls, the list lengths and the nesting exactly.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ErrorsItem(
    @SerializedName("errors")
    val errors: List<ErrorsItem?>? = null,
    @SerializedName("paymentId")
    val paymentId: String? = null,
    @SerializedName("validationItemType")
    val validationItemType: String? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null,
    @SerializedName("ruleName")
    val ruleName: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("bodyId")
    val bodyId: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list and a 1 a present one, so an empty list (1, then size 0)
        // stays distinct from null.
        if (errors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            errors.forEach { item ->
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(paymentId)
        dest.writeString(validationItemType)
        dest.writeString(errorMessage)
        dest.writeString(ruleName)
        dest.writeString(errorCode)
        dest.writeString(bodyId)
        dest.writeString(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorsItem> = object : Parcelable.Creator<ErrorsItem> {
            override fun createFromParcel(parcel: Parcel): ErrorsItem {
                // Mirrors writeToParcel: read the list flag, then the count, then a flag for each
                // element, reading recursively on 1. For example, flags 1, 2, 0, 1 followed by one
                // child's data give [null, child].
                val errors = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) {
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ErrorsItem.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
                return ErrorsItem(
                    errors = errors,
                    paymentId = parcel.readString(),
                    validationItemType = parcel.readString(),
                    errorMessage = parcel.readString(),
                    ruleName = parcel.readString(),
                    errorCode = parcel.readString(),
                    bodyId = parcel.readString(),
                    createdAt = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out ErrorsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
