/*
 * Carries a favorite stuff submission whose JSON keys come from @SerializedName; every property is
 * a var, and all but refStuff are nullable with null defaults.
 */
package ir.tordarex.tsp.data.model

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * refStuff has no default, so every construction must pass a BeiItem, while the other fields can
 * be set later.
 */
data class SubmitFavoriteStuff(
    @SerializedName("id")
    var id:Int?=null,

    @SerializedName("ref_stuff_sstid")
    var refStuffSstid:String?=null,

    @SerializedName("fav_sstt")
    var favSstt:String?=null,

    @SerializedName("submission_sstt")
    var submissionSstt:String?=null,

    @SerializedName("fav_sstid")
    var favSstid:String?=null,

    @SerializedName("fee")
    var fee:Double?=null,

    @SerializedName("dis")
    var dis:Double?=null,

    @SerializedName("mu")
    var mu:String?=null,

    @SerializedName("fav_image")
    var favImage: Uri?=null,

    @SerializedName("ref_stuff")
    var refStuff:BeiItem
)
