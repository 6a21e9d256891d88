/*
 * Holds the user's app settings, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a hand-written Parcelable. writeToParcel and
 * CREATOR.createFromParcel form one contract over seventeen values in one fixed sequence. A field
 * added, removed or reordered on one side must change on the other at the same position, or every
 * later read shifts. Nullable boxed values travel through writeValue and readValue so null
 * survives the round trip.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The user's app settings (config_android_meta), embedded in user_config. Parcel layout follows
 * the constructor: strings and the list as they are, other values through Parcel.writeValue.
 */
data class ConfigMeta(
    @SerializedName("user_fiscal_ids") val userFiscalIds: List<String>? = null,
    @SerializedName("user_fiscal_id") val userFiscalId: String? = null,
    @SerializedName("user_ft") val userFt: Int? = null,
    @SerializedName("user_billid") val userBillid: String? = null,
    @SerializedName("user_crn") val userCrn: String? = null,
    @SerializedName("show_favorite_stuffs_in_cart") val showFavoriteStuffsInCart: Boolean? = null,
    @SerializedName("show_categorized_stuffs_in_cart") val showCategorizedStuffsInCart: Boolean? = null,
    @SerializedName("inventory_management_enabled") val inventoryManagementEnabled: Boolean? = null,
    @SerializedName("user_bros") val userBros: Double? = null,
    @SerializedName("user_consfee") val userConsfee: Double? = null,
    @SerializedName("user_spro") val userSpro: Double? = null,
    @SerializedName("send_to_inta_approval") val sendToIntaApproval: Boolean? = null,
    @SerializedName("printer_dpi") val printerDpi: Int? = null,
    @SerializedName("printer_width_mm") val printerWidthMM: Float? = null,
    @SerializedName("printer_ip_addr") val printerIpAddr: String? = null,
    @SerializedName("printer_port") val printerPort: Int? = null,
    @SerializedName("print_from_external") val printFromExternal: Boolean? = null,
) : Parcelable {
    /**
     * Nothing written is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list round-trips as null: writeStringList marks it, and createStringArrayList
        // returns null for that mark.
        parcel.writeStringList(userFiscalIds)
        parcel.writeString(userFiscalId)
        // writeValue stores a type tag before each value, so a null Int is restored as null
        // instead of 0.
        parcel.writeValue(userFt)
        parcel.writeString(userBillid)
        parcel.writeString(userCrn)
        parcel.writeValue(showFavoriteStuffsInCart)
        parcel.writeValue(showCategorizedStuffsInCart)
        parcel.writeValue(inventoryManagementEnabled)
        // The tag written here must agree with the cast in createFromParcel; e.g. reading
        // userBros's slot with an Int? cast would throw ClassCastException.
        parcel.writeValue(userBros)
        parcel.writeValue(userConsfee)
        parcel.writeValue(userSpro)
        parcel.writeValue(sendToIntaApproval)
        parcel.writeValue(printerDpi)
        parcel.writeValue(printerWidthMM)
        parcel.writeString(printerIpAddr)
        parcel.writeValue(printerPort)
        parcel.writeValue(printFromExternal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMeta> = object : Parcelable.Creator<ConfigMeta> {
            // Arguments are read left to right, in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): ConfigMeta {
                // readValue takes a class loader in its signature; the boxed numbers, booleans and
                // strings read here are restored from their tags.
                val loader = ConfigMeta::class.java.classLoader
                return ConfigMeta(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Float?,
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Boolean?,
                )
            }

            // Parcel calls this to size typed arrays of ConfigMeta; every slot starts null.
            override fun newArray(size: Int): Array<ConfigMeta?> = arrayOfNulls(size)
        }
    }
}
