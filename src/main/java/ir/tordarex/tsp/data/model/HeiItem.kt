/*
 * Parcelable invoice header whose required numbers and strings default to zero and empty and whose
 * optional fields default to null, with a list of SgItem rows. buyerName bears @Exclude, so Gson
 * drops it when it uses AnnotationExclusionStrategy, while Parcelize still writes it to parcels.
 */
package ir.tordarex.tsp.data.model

import android.os.Parcelable

import ir.tordarex.tsp.data.remote.networking.Exclude

import kotlinx.parcelize.Parcelize

/** The invoice header; each property is sent under its own name. */
@Parcelize
data class HeiItem(
    val tins: String = "",
    val inty: Int = 0,
    val indatim: Long = 0L,
    val inp: Int = 0,
    val ins: Int = 0,
    val tprdis: Double = 0.0,
    val tadis: Double = 0.0,
    val tvam: Double = 0.0,
    val todam: Double = 0.0,
    val tbill: Double = 0.0,
    val insp: Double? = null,
    val fid: String = "",
    val icid: String = "",
    val ft: Int? = null,
    val inno: String? = null,
    val scln: String? = null,
    val indati2m: Long? = null,
    val irtaxid: String? = null,
    val setm: Int? = null,
    val cap: Double? = null,
    val bid: String? = null,
    val tvop: Double? = null,
    val bpc: String? = null,
    val taxid: String? = null,
    val tax17: Double? = null,
    val scc: String? = null,
    val billid: String? = null,
    val tdis: Double? = null,
    val tob: Int? = null,
    val tinb: String? = null,
    val sbc: String? = null,
    val bbc: String? = null,
    val bpn: String? = null,
    val crn: String? = null,
    val cdcn: String? = null,
    val cdcd: Int? = null,
    val tonw: Double? = null,
    val torv: Double? = null,
    val tocv: Double? = null,
    val tinc: String? = null,
    val lno: String? = null,
    val lrno: String? = null,
    val ocu: String? = null,
    val oci: String? = null,
    val dco: String? = null,
    val dci: String? = null,
    val tid: String? = null,
    val rid: String? = null,
    val lt: String? = null,
    val cno: String? = null,
    val did: String? = null,
    val asn: String? = null,
    val asd: Long? = null,
    val sg: List<SgItem> = emptyList(),
    @Exclude val buyerName: String? = null,
) : Parcelable {
    // Null, zero, negative and NaN all give 0.0, since NaN > 0.0 is false; e.g. insp = -3.5 gives
    // 0.0 and insp = 12.0 gives 12.0. Having no backing field, it is neither parcelled nor seen by
    // Gson.
    val inspOrZero: Double get() = insp?.takeIf { it > 0.0 } ?: 0.0
    // tbill is non-null, so only non-positive or NaN values fall back; e.g. tbill = -20.0 gives
    // 0.0 and tbill = 150.0 gives 150.0.
    val tbillOrZero: Double get() = tbill.takeIf { it > 0.0 } ?: 0.0
}
