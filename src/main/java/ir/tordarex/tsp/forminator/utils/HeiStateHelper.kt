/*
 * Moves form values between a HeiItem and per-field StateFlows keyed by field name, in both
 * directions. fetchStateFromHei and fetchListStateFromItemObject push an item's values into a
 * ForminatorStage's MutableStateFlows. getStateDumpedHeiItem and the two getListStateDumpedHeiItem
 * overloads read the flows back and return a copy of the item. Scalar fields travel as strings and
 * are parsed to Int, Long or Double on the way back, and a field keeps the item's old value when
 * its flow is missing or its text does not parse. Of the list fields only "sg" is handled, as rows
 * of maps with "sgid" and "sgt" keys that become SgItem entries. The fetch and dump methods use
 * the same key strings, so a key renamed on one side must be renamed on the other.
 */
package ir.tordarex.tsp.forminator.utils

import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.model.SgItem
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.utils.toPlainString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own; every method reads or writes only the item and maps passed to it.
 */
object HeiStateHelper {

    /**
     * Builds an updated item from the current flow values and leaves the flows untouched. Each key
     * is looked up under the same name as the property it fills, and a missing flow leaves that
     * property as it is in heiItem. Text keys take the flow's string as is, so any string present
     * replaces the stored value. Numeric keys change only when the text parses.
     */
    fun getStateDumpedHeiItem(
        stateFlowMap: Map<String, StateFlow<String>>,
        heiItem: HeiItem,
    ): HeiItem {
        val tins = stateFlowMap["tins"]?.value ?: heiItem.tins
        // Int keys parse with toIntOrNull, so text that does not fit falls back to the item: "7"
        // gives inty 7, while "7.5" or "x" yields null and heiItem.inty is kept.
        val inty = stateFlowMap["inty"]?.value?.toIntOrNull() ?: heiItem.inty
        // Long parsing, also used for indati2m and asd, accepts values beyond the Int range, but a
        // decimal point still makes it fall back to the item's value.
        val indatim = stateFlowMap["indatim"]?.value?.toLongOrNull() ?: heiItem.indatim
        val inp = stateFlowMap["inp"]?.value?.toIntOrNull() ?: heiItem.inp
        val ins = stateFlowMap["ins"]?.value?.toIntOrNull() ?: heiItem.ins
        val tprdis = stateFlowMap["tprdis"]?.value?.toDoubleOrNull() ?: heiItem.tprdis
        val tadis = stateFlowMap["tadis"]?.value?.toDoubleOrNull() ?: heiItem.tadis
        val tvam = stateFlowMap["tvam"]?.value?.toDoubleOrNull() ?: heiItem.tvam
        val todam = stateFlowMap["todam"]?.value?.toDoubleOrNull() ?: heiItem.todam
        val tbill = stateFlowMap["tbill"]?.value?.toDoubleOrNull() ?: heiItem.tbill
        val insp = stateFlowMap["insp"]?.value?.toDoubleOrNull() ?: heiItem.insp
        // Plain string keys such as fid have no parsing step, so the only fallback is a missing
        // flow.
        val fid = stateFlowMap["fid"]?.value ?: heiItem.fid
        val icid = stateFlowMap["icid"]?.value ?: heiItem.icid
        val ft = stateFlowMap["ft"]?.value?.toIntOrNull() ?: heiItem.ft
        val inno = stateFlowMap["inno"]?.value ?: heiItem.inno
        val scln = stateFlowMap["scln"]?.value ?: heiItem.scln
        val indati2m = stateFlowMap["indati2m"]?.value?.toLongOrNull() ?: heiItem.indati2m
        val irtaxid = stateFlowMap["irtaxid"]?.value ?: heiItem.irtaxid
        val setm = stateFlowMap["setm"]?.value?.toIntOrNull() ?: heiItem.setm
        val cap = stateFlowMap["cap"]?.value?.toDoubleOrNull() ?: heiItem.cap
        val bid = stateFlowMap["bid"]?.value ?: heiItem.bid
        val tvop = stateFlowMap["tvop"]?.value?.toDoubleOrNull() ?: heiItem.tvop
        val bpc = stateFlowMap["bpc"]?.value ?: heiItem.bpc
        val taxid = stateFlowMap["taxid"]?.value ?: heiItem.taxid
        val tax17 = stateFlowMap["tax17"]?.value?.toDoubleOrNull() ?: heiItem.tax17
        val scc = stateFlowMap["scc"]?.value ?: heiItem.scc
        val billid = stateFlowMap["billid"]?.value ?: heiItem.billid
        val tdis = stateFlowMap["tdis"]?.value?.toDoubleOrNull() ?: heiItem.tdis
        val tob = stateFlowMap["tob"]?.value?.toIntOrNull() ?: heiItem.tob
        val tinb = stateFlowMap["tinb"]?.value ?: heiItem.tinb
        val sbc = stateFlowMap["sbc"]?.value ?: heiItem.sbc
        val bbc = stateFlowMap["bbc"]?.value ?: heiItem.bbc
        val bpn = stateFlowMap["bpn"]?.value ?: heiItem.bpn
        val crn = stateFlowMap["crn"]?.value ?: heiItem.crn
        val cdcn = stateFlowMap["cdcn"]?.value ?: heiItem.cdcn
        val cdcd = stateFlowMap["cdcd"]?.value?.toIntOrNull() ?: heiItem.cdcd
        val tonw = stateFlowMap["tonw"]?.value?.toDoubleOrNull() ?: heiItem.tonw
        val torv = stateFlowMap["torv"]?.value?.toDoubleOrNull() ?: heiItem.torv
        val tocv = stateFlowMap["tocv"]?.value?.toDoubleOrNull() ?: heiItem.tocv
        val tinc = stateFlowMap["tinc"]?.value ?: heiItem.tinc
        val lno = stateFlowMap["lno"]?.value ?: heiItem.lno
        val lrno = stateFlowMap["lrno"]?.value ?: heiItem.lrno
        val ocu = stateFlowMap["ocu"]?.value ?: heiItem.ocu
        val oci = stateFlowMap["oci"]?.value ?: heiItem.oci
        val dco = stateFlowMap["dco"]?.value ?: heiItem.dco
        val dci = stateFlowMap["dci"]?.value ?: heiItem.dci
        val tid = stateFlowMap["tid"]?.value ?: heiItem.tid
        val rid = stateFlowMap["rid"]?.value ?: heiItem.rid
        val lt = stateFlowMap["lt"]?.value ?: heiItem.lt
        val cno = stateFlowMap["cno"]?.value ?: heiItem.cno
        val did = stateFlowMap["did"]?.value ?: heiItem.did
        val asn = stateFlowMap["asn"]?.value ?: heiItem.asn
        val asd = stateFlowMap["asd"]?.value?.toLongOrNull() ?: heiItem.asd

        // copy names every scalar property but not sg, so sg and any other property left out of
        // this list keep heiItem's values. List fields are merged separately by
        // getListStateDumpedHeiItem.
        return heiItem.copy(
            tins = tins,
            inty = inty,
            indatim = indatim,
            inp = inp,
            ins = ins,
            tprdis = tprdis,
            tadis = tadis,
            tvam = tvam,
            todam = todam,
            tbill = tbill,
            insp = insp,
            fid = fid,
            icid = icid,
            ft = ft,
            inno = inno,
            scln = scln,
            indati2m = indati2m,
            irtaxid = irtaxid,
            setm = setm,
            cap = cap,
            bid = bid,
            tvop = tvop,
            bpc = bpc,
            taxid = taxid,
            tax17 = tax17,
            scc = scc,
            billid = billid,
            tdis = tdis,
            tob = tob,
            tinb = tinb,
            sbc = sbc,
            bbc = bbc,
            bpn = bpn,
            crn = crn,
            cdcn = cdcn,
            cdcd = cdcd,
            tonw = tonw,
            torv = torv,
            tocv = tocv,
            tinc = tinc,
            lno = lno,
            lrno = lrno,
            ocu = ocu,
            oci = oci,
            dco = dco,
            dci = dci,
            tid = tid,
            rid = rid,
            lt = lt,
            cno = cno,
            did = did,
            asn = asn,
            asd = asd,
        )
    }

    /**
     * Pushes the item into the stage's flows. It walks forminatorStage.fields, and for each key it
     * recognises that also has a flow in stateFlowMap, it replaces that flow's value; keys it does
     * not recognise and keys with no flow are skipped silently. For most keys the value comes from
     * the item, then defaultValues, then the field's own value, in that order. Whatever a flow
     * held before is overwritten, because no update lambda reads the previous value.
     */
    fun fetchStateFromHei(
        heiItem: HeiItem,
        forminatorStage: ForminatorStage,
        stateFlowMap: Map<String, MutableStateFlow<String>>,
        defaultValues: Map<String, String>? = null,
    ) {
        // Each branch writes only its own flow, so the iteration order of fields does not change
        // the result.
        forminatorStage.fields.forEach { (key, fieldInfo) ->
            when (key) {
                "billid" -> stateFlowMap["billid"]?.update {
                    // Worked fallback: with heiItem.billid null and defaultValues holding "billid"
                    // to "B1", the flow gets "B1". If defaultValues is null or lacks the key,
                    // fieldInfo.value is used.
                    heiItem.billid
                        ?: defaultValues?.get("billid") ?: fieldInfo.value
                }

                "tprdis" -> stateFlowMap["tprdis"]?.update {
                    // Thirteen keys are written without any ?: chain: tprdis, inp, ins, insp,
                    // inty, tadis, tbill, todam, tvam, indatim, fid, icid and tins. They take the
                    // item's value directly and never consult defaultValues or fieldInfo.value.
                    heiItem.tprdis.toPlainString()
                }

                "ft" -> stateFlowMap["ft"]?.update {
                    // Numeric values are turned into text with toPlainString before they are
                    // stored. The safe call sends a null ft on to the fallbacks instead of
                    // converting it.
                    heiItem.ft?.toPlainString() ?: defaultValues?.get("ft") ?: fieldInfo.value
                }

                "lt" -> stateFlowMap["lt"]?.update {
                    heiItem.lt ?: defaultValues?.get("lt") ?: fieldInfo.value
                }

                "asd" -> stateFlowMap["asd"]?.update {
                    heiItem.asd?.toPlainString() ?: defaultValues?.get("asd") ?: fieldInfo.value
                }

                "asn" -> stateFlowMap["asn"]?.update {
                    heiItem.asn
                        ?: defaultValues?.get("asn") ?: fieldInfo.value
                }

                "bbc" -> stateFlowMap["bbc"]?.update {
                    heiItem.bbc
                        ?: defaultValues?.get("bbc") ?: fieldInfo.value
                }

                "bid" -> stateFlowMap["bid"]?.update {
                    heiItem.bid
                        ?: defaultValues?.get("bid") ?: fieldInfo.value
                }

                "bpc" -> stateFlowMap["bpc"]?.update {
                    heiItem.bpc
                        ?: defaultValues?.get("bpc") ?: fieldInfo.value
                }

                "bpn" -> stateFlowMap["bpn"]?.update {
                    heiItem.bpn
                        ?: defaultValues?.get("bpn") ?: fieldInfo.value
                }

                "cap" -> stateFlowMap["cap"]?.update {
                    heiItem.cap?.toPlainString() ?: defaultValues?.get("cap") ?: fieldInfo.value
                }

                "cno" -> stateFlowMap["cno"]?.update {
                    heiItem.cno
                        ?: defaultValues?.get("cno") ?: fieldInfo.value
                }

                "crn" -> stateFlowMap["crn"]?.update {
                    heiItem.crn
                        ?: defaultValues?.get("crn") ?: fieldInfo.value
                }

                "dci" -> stateFlowMap["dci"]?.update {
                    heiItem.dci
                        ?: defaultValues?.get("dci") ?: fieldInfo.value
                }

                "dco" -> stateFlowMap["dco"]?.update {
                    heiItem.dco
                        ?: defaultValues?.get("dco") ?: fieldInfo.value
                }

                "did" -> stateFlowMap["did"]?.update {
                    heiItem.did
                        ?: defaultValues?.get("did") ?: fieldInfo.value
                }

                "fid" -> stateFlowMap["fid"]?.update {
                    // fid, icid and tins are copied across as strings with no conversion.
                    heiItem.fid
                }

                "inp" -> stateFlowMap["inp"]?.update {
                    heiItem.inp.toPlainString()
                }

                "ins" -> stateFlowMap["ins"]?.update {
                    heiItem.ins.toPlainString()
                }

                "lno" -> stateFlowMap["lno"]?.update {
                    heiItem.lno
                        ?: defaultValues?.get("lno") ?: fieldInfo.value
                }

                "oci" -> stateFlowMap["oci"]?.update {
                    heiItem.oci
                        ?: defaultValues?.get("oci") ?: fieldInfo.value
                }

                "ocu" -> stateFlowMap["ocu"]?.update {
                    heiItem.ocu
                        ?: defaultValues?.get("ocu") ?: fieldInfo.value
                }

                "rid" -> stateFlowMap["rid"]?.update {
                    heiItem.rid
                        ?: defaultValues?.get("rid") ?: fieldInfo.value
                }

                "sbc" -> stateFlowMap["sbc"]?.update {
                    heiItem.sbc
                        ?: defaultValues?.get("sbc") ?: fieldInfo.value
                }

                "scc" -> stateFlowMap["scc"]?.update {
                    heiItem.scc
                        ?: defaultValues?.get("scc") ?: fieldInfo.value
                }

                "tid" -> stateFlowMap["tid"]?.update {
                    heiItem.tid
                        ?: defaultValues?.get("tid") ?: fieldInfo.value
                }

                "tob" -> stateFlowMap["tob"]?.update {
                    heiItem.tob?.toPlainString()
                        ?: defaultValues?.get("tob") ?: fieldInfo.value
                }

                "cdcd" -> stateFlowMap["cdcd"]?.update {
                    heiItem.cdcd?.toPlainString()
                        ?: defaultValues?.get("cdcd") ?: fieldInfo.value
                }

                "cdcn" -> stateFlowMap["cdcn"]?.update {
                    heiItem.cdcn
                        ?: defaultValues?.get("cdcn") ?: fieldInfo.value
                }

                "icid" -> stateFlowMap["icid"]?.update {
                    heiItem.icid
                }

                "inno" -> stateFlowMap["inno"]?.update {
                    heiItem.inno
                        ?: defaultValues?.get("inno") ?: fieldInfo.value
                }

                "insp" -> stateFlowMap["insp"]?.update {
                    // insp is read through inspOrZero rather than insp, and like the other direct
                    // keys it has no fallback chain.
                    heiItem.inspOrZero.toPlainString()
                }

                "inty" -> stateFlowMap["inty"]?.update {
                    heiItem.inty.toPlainString()
                }

                "lrno" -> stateFlowMap["lrno"]?.update {
                    heiItem.lrno
                        ?: defaultValues?.get("lrno") ?: fieldInfo.value
                }

                "scln" -> stateFlowMap["scln"]?.update {
                    heiItem.scln
                        ?: defaultValues?.get("scln") ?: fieldInfo.value
                }

                "setm" -> stateFlowMap["setm"]?.update {
                    heiItem.setm?.toPlainString()
                        ?: defaultValues?.get("setm") ?: fieldInfo.value
                }

                "tdis" -> stateFlowMap["tdis"]?.update {
                    heiItem.tdis?.toPlainString()
                        ?: defaultValues?.get("tdis") ?: fieldInfo.value
                }

                "tinb" -> stateFlowMap["tinb"]?.update {
                    heiItem.tinb
                        ?: defaultValues?.get("tinb") ?: fieldInfo.value
                }

                "tinc" -> stateFlowMap["tinc"]?.update {
                    heiItem.tinc
                        ?: defaultValues?.get("tinc") ?: fieldInfo.value
                }

                "tins" -> stateFlowMap["tins"]?.update {
                    heiItem.tins
                }

                "tocv" -> stateFlowMap["tocv"]?.update {
                    heiItem.tocv?.toPlainString()
                        ?: defaultValues?.get("tocv") ?: fieldInfo.value
                }

                "tonw" -> stateFlowMap["tonw"]?.update {
                    heiItem.tonw?.toPlainString()
                        ?: defaultValues?.get("tonw") ?: fieldInfo.value
                }

                "torv" -> stateFlowMap["torv"]?.update {
                    heiItem.torv?.toPlainString()
                        ?: defaultValues?.get("torv") ?: fieldInfo.value
                }

                "tvop" -> stateFlowMap["tvop"]?.update {
                    heiItem.tvop?.toPlainString()
                        ?: defaultValues?.get("tvop") ?: fieldInfo.value
                }

                "indati2m" -> stateFlowMap["indati2m"]?.update {
                    heiItem.indati2m?.toPlainString()
                        ?: defaultValues?.get("indati2m") ?: fieldInfo.value
                }

                "tadis" -> stateFlowMap["tadis"]?.update {
                    heiItem.tadis.toPlainString()
                }

                "tax17" -> stateFlowMap["tax17"]?.update {
                    heiItem.tax17?.toPlainString()
                        ?: defaultValues?.get("tax17") ?: fieldInfo.value
                }

                "taxid" -> stateFlowMap["taxid"]?.update {
                    heiItem.taxid ?: defaultValues?.get("taxid")
                        ?: fieldInfo.value
                }

                "tbill" -> stateFlowMap["tbill"]?.update {
                    heiItem.tbill.toPlainString()
                }

                "todam" -> stateFlowMap["todam"]?.update {
                    heiItem.todam.toPlainString()
                }

                "tvam" -> stateFlowMap["tvam"]?.update {
                    heiItem.tvam.toPlainString()
                }

                "indatim" -> stateFlowMap["indatim"]?.update {
                    heiItem.indatim.toPlainString()
                }

                "irtaxid" -> stateFlowMap["irtaxid"]?.update {
                    // The when has no else branch, so a stage field not named in it leaves its
                    // flow as it was.
                    heiItem.irtaxid
                        ?: defaultValues?.get("irtaxid") ?: fieldInfo.value
                }
            }
        }
    }


    /**
     * Rebuilds one list property of the item from an explicit list of row maps chosen by
     * listFieldKey.
     */
    fun getListStateDumpedHeiItem(
        heiItem: HeiItem,
        listFieldKey: String,
        mapList: List<Map<String, String>>
    ): HeiItem {
        // Only "sg" is recognised; any other key returns heiItem itself unchanged.
        return when (listFieldKey) {
            "sg" -> {
                // Rows lacking "sgid" are dropped by mapNotNull, while a missing "sgt" just gives
                // a null sgt. For example, [{sgid=A, sgt=B}, {sgt=C}, {sgid=D}] becomes two items,
                // (A, B) and (D, null).
                val sgList = mapList.mapNotNull { listItemMap ->
                    listItemMap["sgid"]?.let {
                        SgItem(
                            sgid = it,
                            sgt = listItemMap["sgt"]
                        )
                    }
                }
                // The built list replaces sg outright, so an empty mapList yields an empty sg
                // rather than keeping the old one.
                heiItem.copy(sg = sgList)
            }

            else -> {
                heiItem
            }
        }
    }

    /**
     * Does the same row conversion as the overload above, but reads the "sg" rows from a StateFlow
     * map. If there is no "sg" flow, the ?: keeps heiItem.sg, but a flow holding an empty list
     * still empties it.
     */
    fun getListStateDumpedHeiItem(
        heiItem: HeiItem,
        forminatorListsStateFlowMap: Map<String, StateFlow<List<Map<String, String>>>>
    ): HeiItem {
        return heiItem.copy(
            sg = forminatorListsStateFlowMap["sg"]?.value?.mapNotNull { listItemMap ->
                listItemMap["sgid"]?.let {
                    SgItem(
                        sgid = it,
                        sgt = listItemMap["sgt"]
                    )
                }
            }
                ?: heiItem.sg)
    }

    /**
     * Writes the item's lists into the stage's list flows, the reverse of the list dump. It
     * handles each stage field whose inputType is InputType.LIST. Only "sg" has a branch, so other
     * LIST keys and keys with no flow in listStateFlowMap are left alone.
     */
    fun fetchListStateFromItemObject(
        heiItem: HeiItem,
        forminatorStage: ForminatorStage,
        listStateFlowMap: Map<String, MutableStateFlow<List<Map<String, String>>>>,
        defaultValues: Map<String, String>? = null
    ) {
        // Filtering the keys and re-reading fields[k] means only LIST fields reach the when below.
        forminatorStage.fields.keys
            .filter { k ->
                forminatorStage.fields[k]?.inputType == InputType.LIST
            }
            .forEach { key ->
            when (key) {
                "sg" -> {
                    // update discards the previous rows and puts one map per SgItem, in heiItem.sg
                    // order.
                    listStateFlowMap[key]?.update {
                        heiItem.sg.map {
                            // sgt is stored through orEmpty, so a null sgt becomes a non-null
                            // string in the map. Because the "sgt" entry now exists, dumping the
                            // rows back through getListStateDumpedHeiItem gives that string rather
                            // than null. Every row carries sgid, so none is dropped on the way
                            // back.
                            mapOf(
                                "sgid" to it.sgid,
                                "sgt" to it.sgt.orEmpty()
                            )
                        }
                    }
                }
            }

        }

    }
}
