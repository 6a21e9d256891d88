package ir.tordarex.tsp.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import ir.tordarex.tsp.data.remote.networking.Exclude

import java.util.UUID

@Entity(tableName = "stuff_item")
data class BeiItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "stuff_id") @Exclude val stuffId: Int = 0,
    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
    @SerializedName("am") var am: Double? = null,
    @SerializedName("prdis") var prdis: Double? = null,
    @SerializedName("dis") var dis: Double? = null,
    @SerializedName("adis") var adis: Double? = null,
    @SerializedName("vra") var vra: Double? = null,
    @SerializedName("vam") var vam: Double? = null,
    @SerializedName("tsstam") var tsstam: Double? = null,
    @SerializedName("fee") var fee: Double? = null,
    @SerializedName("sstid") var sstid: String? = null,
    @SerializedName("sstt") val sstt: String? = null,
    @SerializedName("mu") val mu: String? = null,
    @SerializedName("cfee") var cfee: Double? = null,
    @SerializedName("cut") var cut: String? = null,
    @SerializedName("exr") var exr: Double? = null,
    @SerializedName("odt") var odt: String? = null,
    @SerializedName("odr") var odr: Int = 0,
    @SerializedName("odam") var odam: Double? = null,
    @SerializedName("olt") var olt: String? = null,
    @SerializedName("olr") var olr: Int = 0,
    @SerializedName("olam") var olam: Double? = null,
    @SerializedName("consfee") var consfee: Double? = null,
    @SerializedName("spro") var spro: Double? = null,
    @SerializedName("bros") var bros: Double? = null,
    @SerializedName("tcpbs") var tcpbs: Double? = null,
    @SerializedName("cop") var cop: Double? = null,
    @SerializedName("bsrn") var bsrn: String? = null,
    @SerializedName("vop") var vop: Double? = null,
    @SerializedName("nw") val nw: Double? = null,
    @SerializedName("ssrv") val ssrv: Double? = null,
    @SerializedName("sscv") val sscv: Double? = null,
    @SerializedName("cpr") val cpr: Double? = null,
    @SerializedName("cui") var cui: Double? = null,
    @Exclude @SerializedName("date") var date: String? = null,
    @Exclude @SerializedName("taxable_or_free") var taxableOrFree: String? = null,
    @Exclude @SerializedName("special_or_general") var specialOrGeneral: String? = null,
    @Exclude @SerializedName("vat") var vat: Int? = null,
    @Exclude @SerializedName("type") var type: String? = null,
    @Exclude @SerializedName("expiration_date") var expirationDate: String? = null,
    @Exclude @SerializedName("vat_custom_purposes") var vatCustomPurposes: Int? = null,
    @Exclude @SerializedName("run_date") var runDate: String? = null,
    @Exclude var amMax: Double = Double.MAX_VALUE,
    @Exclude var errors: MutableList<ErrorsItem>? = mutableListOf(),
    @Exclude var favoriteStuffId: Int? = null
) : Parcelable {

    // Safe getters for nullable properties that return 0.0 for null or non-positive values
    val amOrZero: Double get() = am?.takeIf { it > 0.0 } ?: 0.0
    // For example, fee = 12.5 gives 12.5, while fee = -5.0, 0.0 or null all give 0.0, so callers
    // can add these values without null checks or negative amounts.
    val feeOrZero: Double get() = fee?.takeIf { it > 0.0 } ?: 0.0
    val disOrZero: Double get() = dis?.takeIf { it > 0.0 } ?: 0.0
    val prdisOrZero: Double get() = prdis?.takeIf { it > 0.0 } ?: 0.0
    val adisOrZero: Double get() = adis?.takeIf { it > 0.0 } ?: 0.0
    val vraOrZero: Double get() = vra?.takeIf { it > 0.0 } ?: 0.0
    val vamOrZero: Double get() = vam?.takeIf { it > 0.0 } ?: 0.0
    val tsstamOrZero: Double get() = tsstam?.takeIf { it > 0.0 } ?: 0.0

    // When a FavoriteStuff is passed in, its favSstt, id, favImage and stockId are kept, but
    // favSstid and refSstid always come from this item's sstid. Without one, favSstt comes from
    // this item's sstt and the remaining FavoriteStuff fields take their defaults. In both cases
    // refStuff points at this same instance.
    fun asFavoriteStuff(use: FavoriteStuff? = null) = if (use != null) {
        FavoriteStuff(
            favSstt = use.favSstt,
            favSstid = sstid,
            refSstid = sstid,
            id = use.id,
            refStuff = this,
            favImage = use.favImage,
            stockId = use.stockId
        )
    } else FavoriteStuff(
        favSstt = sstt,
        favSstid = sstid,
        refSstid = sstid,
        refStuff = this
    )

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable number is written as a presence flag, 1 followed by the value or 0 alone.
    // createFromParcel reads the same flags in the same order, so adding, removing or reordering a
    // write here without the matching read shifts every later field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stuffId)
        parcel.writeString(id)

        // With am = 3.0 this writes the int 1 and then the double 3.0. With am = null it writes
        // only the int 0, and the reader then skips readDouble.
        am?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        prdis?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        dis?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        adis?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        vra?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        vam?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        tsstam?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        fee?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        // Strings need no flag because Parcel.writeString records null itself and readString
        // returns it.
        parcel.writeString(sstid)
        parcel.writeString(sstt)
        parcel.writeString(mu)

        cfee?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(cut)

        exr?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(odt)
        // odr is a non-null Int, so it is written bare with no flag, and the same holds for olr.
        parcel.writeInt(odr)

        odam?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(olt)
        parcel.writeInt(olr)

        olam?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        consfee?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        spro?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        bros?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        tcpbs?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        cop?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(bsrn)

        vop?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        nw?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        ssrv?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        sscv?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        cpr?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        cui?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(date)
        parcel.writeString(taxableOrFree)
        parcel.writeString(specialOrGeneral)

        // vat and vatCustomPurposes are nullable Ints, so they use the same flag scheme with
        // writeInt in place of writeDouble.
        vat?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(type)
        parcel.writeString(expirationDate)

        vatCustomPurposes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(runDate)
        // amMax is non-null and written bare, so the Double.MAX_VALUE default survives a round
        // trip unchanged.
        parcel.writeDouble(amMax)

        // The list is written as a presence flag, then its size, then each ErrorsItem through its
        // own writeToParcel. An empty list writes 1 then 0 and is read back as an empty list, not
        // as null.
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errors!!.size)
            errors?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        // favoriteStuffId is the last value written and must stay the last value read in
        // createFromParcel.
        favoriteStuffId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    // Android finds a Parcelable's factory through a static field named CREATOR, which this named
    // companion object supplies.
    companion object CREATOR : Parcelable.Creator<BeiItem> {
        /**
         * Arguments are read positionally in constructor order, which matches the write order. id
         * is read with !!, so a parcel whose id slot holds null throws here. For each flagged
         * number, a nonzero int means a value follows.
         */
        override fun createFromParcel(parcel: Parcel): BeiItem {
            return BeiItem(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else {
                    // The stored count sets how many ErrorsItem entries are decoded one after
                    // another from the parcel. A count that does not match what was written would
                    // misalign the read of favoriteStuffId that follows.
                    val size = parcel.readInt()
                    MutableList(size) {
                        ErrorsItem.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill when
         * it unparcels arrays of BeiItem.
         */
        override fun newArray(size: Int): Array<BeiItem?> {
            return arrayOfNulls(size)
        }
    }

}
