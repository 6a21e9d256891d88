/*
 * Turns optional length and value limits for one text input into validator rules, and carries
 * those limits through a Parcel. Gson fills the limits from snake_case keys, and any limit left
 * null adds no rule. getRules adds its rules in this order: max integer digits, min length, exact
 * length, zero check, max fraction digits, max length. Each rule's error message comes from a
 * string resource with the field name inserted, and the limit inserted where the message uses one.
 */
package ir.tordarex.tsp.forminator.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ir.tordarex.formvalidator.Rule
import ir.tordarex.formvalidator.RuleBuilder
import ir.tordarex.tsp.R
import ir.tordarex.tsp.utils.toDoubleOrZero

data class Validations(
    @SerializedName("max_int_len") val maxIntLen: Int? = null,
    @SerializedName("min_len") val minLen: Int? = null,
    @SerializedName("ex_len") val exLen: Int? = null,
    @SerializedName("can_be_zero") val canBeZero: Boolean? = null,
    @SerializedName("max_fra_len") val maxFraLen: Int? = null,
    @SerializedName("max_len") val maxLen: Int? = null,
) : Parcelable {
    fun getRules(fieldName: String, context: Context): List<Rule> = RuleBuilder().apply {
        this@Validations.maxIntLen?.let {
            addRule(context.getString(R.string.validator_max_int_len, fieldName, it.toString())) {
                input -> "${input.toDoubleOrZero().toLong()}".length <= it
            }
        }
        this@Validations.minLen?.let {
            minLength(it, context.getString(R.string.validator_min_len, fieldName, it.toString()))
        }
        this@Validations.exLen?.let {
            addRule(
                if (it == 1) {
                    context.getString(R.string.validator_cannot_be_empty, fieldName)
                } else {
                    context.getString(R.string.validator_ex_len, fieldName, it.toString())
                }
            ) { input -> input.length == exLen }
        }
        this@Validations.canBeZero?.let {
            addRule(context.getString(R.string.validator_can_be_zero, fieldName)) { input ->
                it || input.toDoubleOrZero() != 0.0
            }
        }
        this@Validations.maxFraLen?.let {
            addRule(context.getString(R.string.validator_max_fra_len, fieldName, it.toString())) { input ->
                val pointPosition = input.indexOf('.')
                if (pointPosition != -1) {
                    val subString = input.substring(pointPosition + 1)
                    // The !! cannot throw here, because this rule is only added inside maxFraLen's
                    // let block.
                    subString.length <= maxFraLen!!
                } else {
                    true
                }
            }
        }
        this@Validations.maxLen?.let {
            maxLength(it, context.getString(R.string.validator_max_len, fieldName, it.toString()))
        }
    }.build()

    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a 0/1 flag telling whether it is present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(maxIntLen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxIntLen)
        }
        if(minLen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minLen)
        }
        if(exLen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(exLen)
        }
        if(canBeZero == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as 1 for true or 0 for false, written after its presence flag.
            dest.writeInt(if(canBeZero) 1 else 0)
        }
        if(maxFraLen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxFraLen)
        }
        if(maxLen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxLen)
        }
    }

    companion object CREATOR : Parcelable.Creator<Validations> {
        /**
         * Each argument reads its presence flag first and reads the value only when the flag is
         * non-zero. This matches the flag-then-value layout and the field order of writeToParcel,
         * so reordering either side would shift every later value.
         */
        override fun createFromParcel(parcel: Parcel): Validations = Validations(
            maxIntLen = if (parcel.readInt() == 0) null else parcel.readInt(),
            minLen = if (parcel.readInt() == 0) null else parcel.readInt(),
            exLen = if (parcel.readInt() == 0) null else parcel.readInt(),
            canBeZero = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            maxFraLen = if (parcel.readInt() == 0) null else parcel.readInt(),
            maxLen = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<Validations?> = arrayOfNulls(size)
    }
}
