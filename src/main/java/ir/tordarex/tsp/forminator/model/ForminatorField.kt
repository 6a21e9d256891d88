/*
 * Describes one field as read by Gson and carries it between screens as a Parcelable.
 * writeToParcel and createFromParcel must mirror each other exactly: same order, a presence flag
 * before every nullable nested part, and a count before the choices. Nested validations, choices
 * and a list field's row stage go through their own parcel code. view travels neither way, so a
 * field read back from a parcel has none until a layout sets it.
 */
package ir.tordarex.tsp.forminator.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.forminator.enum_.DataType
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.view.field.ForminatorFieldView

/**
 * One field of a form stage. value is the field's default value; stage is a LIST field's row
 * definition; view is the view the layout made for it, neither serialised nor parcelled.
 */
data class ForminatorField(
    @SerializedName("fa") val persianName: String? = null,
    @SerializedName("input_type") val inputType: InputType = InputType.INPUT,
    @SerializedName("data_type") val dataType: DataType = DataType.STRING,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("value") val value: String = "",
    @SerializedName("validations") val validations: Validations? = null,
    @SerializedName("key_values") val keyValues: List<ForminatorKeyValue>? = null,
    @SerializedName("stage") val stage: ForminatorStage? = null,
) : Parcelable {
    /**
     * Gson skips transient fields, and a property outside the constructor is left out of equals,
     * hashCode and copy as well.
     */
    @Transient
    var view: ForminatorFieldView? = null

    override fun describeContents(): Int = 0

    // Nullable parts are preceded by a 0/1 presence flag, as in Validations.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // persianName may be null; writeString carries the null and readString returns it.
        dest.writeString(persianName)
        // Enums travel by name, so the reader's valueOf throws if a constant is renamed between
        // writing and reading.
        dest.writeString(inputType.name)
        dest.writeString(dataType.name)
        dest.writeInt(if (required) 1 else 0)
        // value is non-null, which the reader's !! relies on.
        dest.writeString(value)
        if (validations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validations.writeToParcel(dest, flags)
        }
        if (keyValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many to read; an empty list writes 1
            // then 0 and reads back as empty, not null.
            dest.writeInt(keyValues.size)
            keyValues.forEach { it.writeToParcel(dest, flags) }
        }
        if (stage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The row stage writes itself through its own writeToParcel, and its fields may nest
            // further stages.
            stage.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForminatorField> {
        /**
         * Named arguments are evaluated in the order written, which is the write order; one
         * mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): ForminatorField = ForminatorField(
            persianName = parcel.readString(),
            inputType = InputType.valueOf(parcel.readString()!!),
            dataType = DataType.valueOf(parcel.readString()!!),
            required = parcel.readInt() != 0,
            value = parcel.readString()!!,
            validations = if (parcel.readInt() == 0) null else Validations.CREATOR.createFromParcel(parcel),
            keyValues = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                // List(n) runs this n times in index order, matching the writer's forEach.
                ForminatorKeyValue.CREATOR.createFromParcel(parcel)
            },
            stage = if (parcel.readInt() == 0) null else ForminatorStage.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<ForminatorField?> = arrayOfNulls(size)
    }
}
