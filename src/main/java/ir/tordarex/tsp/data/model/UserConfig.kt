/*
 * Keeps the user's configuration as a Room row, with the ConfigMeta fields embedded as columns and
 * loaded by Gson. It is passed between Android components as a Parcelable. The raw backend
 * defaults are stored as they are, and userInp and userInty run them through UserDefaultValues.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.domain.invoice.UserDefaultValues

@Entity(tableName = "user_config")
data class UserConfig(
    @PrimaryKey @SerializedName("id") var id: Int? = null,
    @SerializedName("default_inty") val backendUserInty: Int?= null,
    @SerializedName("default_inp") val backendUserInp: Int?= null,
    @Embedded @SerializedName("config_android_meta") var configMeta: ConfigMeta = ConfigMeta()
) : Parcelable{

    /**
     * Recomputed from backendUserInp on each read, with no backing field.
     */
    val userInp: Int?
        get() = UserDefaultValues.getBusinessInp(backendUserInp)

    val userInty: Int?
        get() = UserDefaultValues.getBusinessInty(backendUserInty)


    override fun describeContents(): Int {
        return 0
    }


    /**
     * Each nullable Int is written as a flag followed by its value only when present. A null id
     * writes just 0, while id 5 writes 1 then 5. configMeta is written last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (backendUserInty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backendUserInty)
        }
        if (backendUserInp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backendUserInp)
        }
        configMeta.writeToParcel(parcel, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserConfig> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<UserConfig> {

        /**
         * Reads in the order writeToParcel wrote. Each flag decides whether the next Int is read,
         * and the arguments are evaluated left to right.
         */
        override fun createFromParcel(parcel: Parcel): UserConfig {
            return UserConfig(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                ConfigMeta.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserConfig?> {
            return arrayOfNulls(size)
        }
    }
}
