/*
 * Holds one form stage as a description plus named fields, which Gson fills from the "fa" and
 * "fields" keys. The stage can list its auto-fill fields, build a ForminatorLayout that renders
 * it, and pass itself through a Parcel. When parcelled, each field is written by its own
 * writeToParcel and read back through ForminatorField.CREATOR.
 */
package ir.tordarex.tsp.forminator.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.FragmentManager

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.view.ForminatorLayout

data class ForminatorStage(
    @SerializedName("fa") val persianDescription: String,
    @SerializedName("fields") val fields: Map<String, ForminatorField>
) : Parcelable {
    /**
     * Returns the entries whose input type is AUTO_FILL, in the map's iteration order, or an empty
     * list when there are none.
     */
    fun getAutoFillFields(): List<Map.Entry<String, ForminatorField>> {
        return fields.entries.filter {
            it.value.inputType == InputType.AUTO_FILL
        }
    }

    fun generateLayout(
        context: Context,
        fragmentManager: FragmentManager,
        stayInRequiredFields: List<String> = emptyList(),
        inputOnly: Boolean = false,
        excludedFields: List<String>? = null,
        hideOptionals: Boolean = false
    ): ForminatorLayout {
        // The first apply sets every option and the second then calls generateFields, so fields
        // are built with all options in place. excludedFields is only assigned when non-null, so
        // otherwise the layout keeps its own value.
        return ForminatorLayout(context,
            this,
            fragmentManager).apply {
            this.stayInRequiredFields = stayInRequiredFields
            this.inputOnly = inputOnly
            if (excludedFields != null) this.excludedFields = excludedFields
            this.hideOptionals = hideOptionals
        }.apply { generateFields() }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the description, then the entry count, then each key followed by its field's data,
     * which is the order createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(persianDescription)
        dest.writeInt(fields.size)
        fields.entries.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForminatorStage> {
        override fun createFromParcel(parcel: Parcel): ForminatorStage = ForminatorStage(
            persianDescription = parcel.readString()!!,
            fields = (1..parcel.readInt()).associate {
                parcel.readString()!! to ForminatorField.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<ForminatorStage?> = arrayOfNulls(size)
    }
}
