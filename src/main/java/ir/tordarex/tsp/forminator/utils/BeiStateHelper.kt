package ir.tordarex.tsp.forminator.utils

import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.utils.toPlainString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own, so every call works only on the maps and item passed in, and calls
 * from different forms do not affect each other.
 */
object BeiStateHelper {
    
    fun getStateDumpedBeiItem(
        stateFlowMap: Map<String, StateFlow<String>>,
        beiItem: BeiItem
    ): BeiItem = beiItem.copy(
        am = stateFlowMap["am"]?.value?.toDoubleOrNull() ?: beiItem.am,
        prdis = stateFlowMap["prdis"]?.value?.toDoubleOrNull() ?: beiItem.prdis,
        dis = stateFlowMap["dis"]?.value?.toDoubleOrNull() ?: beiItem.dis,
        adis = stateFlowMap["adis"]?.value?.toDoubleOrNull() ?: beiItem.adis,
        vra = stateFlowMap["vra"]?.value?.toDoubleOrNull() ?: beiItem.vra,
        vam = stateFlowMap["vam"]?.value?.toDoubleOrNull() ?: beiItem.vam,
        tsstam = stateFlowMap["tsstam"]?.value?.toDoubleOrNull() ?: beiItem.tsstam,
        fee = stateFlowMap["fee"]?.value?.toDoubleOrNull() ?: beiItem.fee,
        sstid = stateFlowMap["sstid"]?.value ?: beiItem.sstid,
        sstt = stateFlowMap["sstt"]?.value ?: beiItem.sstt,
        mu = stateFlowMap["mu"]?.value ?: beiItem.mu,
        cfee = stateFlowMap["cfee"]?.value?.toDoubleOrNull() ?: beiItem.cfee,
        cut = stateFlowMap["cut"]?.value ?: beiItem.cut,
        exr = stateFlowMap["exr"]?.value?.toDoubleOrNull() ?: beiItem.exr,
        odt = stateFlowMap["odt"]?.value ?: beiItem.odt,
        odr = stateFlowMap["odr"]?.value?.toIntOrNull() ?: beiItem.odr,
        odam = stateFlowMap["odam"]?.value?.toDoubleOrNull() ?: beiItem.odam,
        olt = stateFlowMap["olt"]?.value ?: beiItem.olt,
        olr = stateFlowMap["olr"]?.value?.toIntOrNull() ?: beiItem.olr,
        olam = stateFlowMap["olam"]?.value?.toDoubleOrNull() ?: beiItem.olam,
        consfee = stateFlowMap["consfee"]?.value?.toDoubleOrNull() ?: beiItem.consfee,
        spro = stateFlowMap["spro"]?.value?.toDoubleOrNull() ?: beiItem.spro,
        bros = stateFlowMap["bros"]?.value?.toDoubleOrNull() ?: beiItem.bros,
        tcpbs = stateFlowMap["tcpbs"]?.value?.toDoubleOrNull() ?: beiItem.tcpbs,
        cop = stateFlowMap["cop"]?.value?.toDoubleOrNull() ?: beiItem.cop,
        bsrn = stateFlowMap["bsrn"]?.value ?: beiItem.bsrn,
        vop = stateFlowMap["vop"]?.value?.toDoubleOrNull() ?: beiItem.vop,
        nw = stateFlowMap["nw"]?.value?.toDoubleOrNull() ?: beiItem.nw,
        ssrv = stateFlowMap["ssrv"]?.value?.toDoubleOrNull() ?: beiItem.ssrv,
        sscv = stateFlowMap["sscv"]?.value?.toDoubleOrNull() ?: beiItem.sscv,
        cpr = stateFlowMap["cpr"]?.value?.toDoubleOrNull() ?: beiItem.cpr,
        cui = stateFlowMap["cui"]?.value?.toDoubleOrNull() ?: beiItem.cui,
        date = stateFlowMap["date"]?.value ?: beiItem.date,
        taxableOrFree = stateFlowMap["taxable_or_free"]?.value ?: beiItem.taxableOrFree,
        specialOrGeneral = stateFlowMap["special_or_general"]?.value ?: beiItem.specialOrGeneral,
        vat = stateFlowMap["vat"]?.value?.toIntOrNull() ?: beiItem.vat,
        type = stateFlowMap["type"]?.value ?: beiItem.type,
        expirationDate = stateFlowMap["expiration_date"]?.value ?: beiItem.expirationDate,
        vatCustomPurposes = stateFlowMap["vat_custom_purposes"]?.value?.toIntOrNull()
            ?: beiItem.vatCustomPurposes,
        runDate = stateFlowMap["run_date"]?.value ?: beiItem.runDate,
        stuffId = stateFlowMap["stuff_id"]?.value?.toIntOrNull() ?: beiItem.stuffId,
        id = stateFlowMap["id"]?.value ?: beiItem.id
    )
    
    /**
     * Walks the stage's fields, not the flow map. A key is written only when it appears in
     * forminatorStage.fields, has a branch in the when, and has a flow in stateFlowMap. Stage keys
     * without a branch are ignored. Each update lambda ignores the flow's previous value, so any
     * text already typed into those flows is replaced by the item's data.
     */
    fun fetchStateFromBei(
        beiItem: BeiItem,
        forminatorStage: ForminatorStage,
        stateFlowMap: Map<String, MutableStateFlow<String>>,
        defaultValues: Map<String, String>? = null
    ) {
        // Fallback order: item value, then the given default, then the field's own value
        forminatorStage.fields.forEach { (key, field) ->
            when (key) {
                "stuff_id" -> stateFlowMap[key]?.update { beiItem.stuffId.toPlainString() }
                "id" -> stateFlowMap[key]?.update { beiItem.id }
                "am" -> stateFlowMap[key]?.update {
                    // Example: am = 3.0 gives its toPlainString text. If am is null and
                    // defaultValues holds "am" -> "1", the result is "1". If there is no default
                    // either, the field's own value is used.
                    beiItem.am?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "prdis" -> stateFlowMap[key]?.update {
                    beiItem.prdis?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "dis" -> stateFlowMap[key]?.update {
                    beiItem.dis?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "adis" -> stateFlowMap[key]?.update {
                    beiItem.adis?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "vra" -> stateFlowMap[key]?.update {
                    beiItem.vra?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "vam" -> stateFlowMap[key]?.update {
                    beiItem.vam?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "tsstam" -> stateFlowMap[key]?.update {
                    beiItem.tsstam?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "fee" -> stateFlowMap[key]?.update {
                    beiItem.fee?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "sstid" -> stateFlowMap[key]?.update {
                    // String properties are used as they are: only a null value falls through to
                    // the default, so an empty but non-null sstid still wins over defaultValues
                    // and field.value.
                    beiItem.sstid ?: defaultValues?.get(key) ?: field.value
                }

                "sstt" -> stateFlowMap[key]?.update {
                    beiItem.sstt ?: defaultValues?.get(key) ?: field.value

                }

                "mu" -> stateFlowMap[key]?.update {
                    beiItem.mu ?: defaultValues?.get(key) ?: field.value

                }

                "cfee" -> stateFlowMap[key]?.update {
                    beiItem.cfee?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "cut" -> stateFlowMap[key]?.update {
                    beiItem.cut ?: defaultValues?.get(key) ?: field.value

                }

                "exr" -> stateFlowMap[key]?.update {
                    beiItem.exr?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "odt" -> stateFlowMap[key]?.update {
                    // Same null-only fallback as the other string properties.
                    beiItem.odt
                        ?: defaultValues?.get(key) ?: field.value
                }

                "odr" -> stateFlowMap[key]?.update {
                    // Unlike most branches, there is no fallback chain here. The flow always
                    // receives the text of beiItem.odr, and defaultValues and field.value are
                    // never consulted for this key.
                    beiItem.odr.toPlainString()
                }

                "odam" -> stateFlowMap[key]?.update {
                    beiItem.odam?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "olt" -> stateFlowMap[key]?.update {
                    // A non-null olt from the item always wins, even if a default is supplied for
                    // this key.
                    beiItem.olt ?: defaultValues?.get(key)
                    ?: field.value
                }

                "olr" -> stateFlowMap[key]?.update {
                    // Same as odr: written directly from beiItem.olr with no default or field
                    // fallback.
                    beiItem.olr.toPlainString()
                }

                "olam" -> stateFlowMap[key]?.update {
                    beiItem.olam?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "consfee" -> stateFlowMap[key]?.update {
                    beiItem.consfee?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "spro" -> stateFlowMap[key]?.update {
                    beiItem.spro?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "bros" -> stateFlowMap[key]?.update {
                    beiItem.bros?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "tcpbs" -> stateFlowMap[key]?.update {
                    beiItem.tcpbs?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "cop" -> stateFlowMap[key]?.update {
                    beiItem.cop?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "bsrn" -> stateFlowMap[key]?.update {
                    // bsrn travels as plain text in both directions; getStateDumpedBeiItem copies
                    // it back without parsing.
                    beiItem.bsrn ?: defaultValues?.get(key)
                    ?: field.value
                }

                "vop" -> stateFlowMap[key]?.update {
                    beiItem.vop?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "nw" -> stateFlowMap[key]?.update {
                    beiItem.nw?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "ssrv" -> stateFlowMap[key]?.update {
                    beiItem.ssrv?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "sscv" -> stateFlowMap[key]?.update {
                    beiItem.sscv?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "cpr" -> stateFlowMap[key]?.update {
                    beiItem.cpr?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "cui" -> stateFlowMap[key]?.update {
                    beiItem.cui?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "date" -> stateFlowMap[key]?.update {
                    // Dates are strings and pass through unparsed both ways, so whatever format
                    // the item or the default uses is the format the flow shows and later writes
                    // back.
                    beiItem.date ?: defaultValues?.get(key) ?: field.value
                }

                "taxable_or_free" -> stateFlowMap[key]?.update {
                    beiItem.taxableOrFree
                        ?: defaultValues?.get(key) ?: field.value
                }

                "special_or_general" -> stateFlowMap[key]?.update {
                    beiItem.specialOrGeneral
                        ?: defaultValues?.get(key) ?: field.value
                }

                "vat" -> stateFlowMap[key]?.update {
                    // vat is read back with toIntOrNull. A default such as "9.0" would show in the
                    // flow, but dumping the state would fail to parse it and keep the item's
                    // previous vat. Defaults for this key therefore need integer text like "9".
                    beiItem.vat?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "type" -> stateFlowMap[key]?.update {
                    beiItem.type ?: defaultValues?.get(key) ?: field.value
                }

                "expiration_date" -> stateFlowMap[key]?.update {
                    beiItem.expirationDate
                        ?: defaultValues?.get(key) ?: field.value
                }

                "vat_custom_purposes" -> stateFlowMap[key]?.update {
                    // Integer text is needed here too, because getStateDumpedBeiItem parses
                    // vat_custom_purposes with toIntOrNull.
                    beiItem.vatCustomPurposes?.toPlainString()
                        ?: defaultValues?.get(key) ?: field.value
                }

                "run_date" -> stateFlowMap[key]?.update {
                    // run_date maps to runDate; the snake_case key must match the one read in
                    // getStateDumpedBeiItem, or the value would be fetched but never written back.
                    beiItem.runDate ?: defaultValues?.get(key) ?: field.value
                }
            }
        }
    }
    
    fun fetchListStateFromItemObject(
        beiItem: BeiItem,
        forminatorStage: ForminatorStage,
        listStateFlowMap: Map<String, MutableStateFlow<List<Map<String, String>>>>,
        defaultValues: Map<String, String>? = null
    ) {
        val listFields = forminatorStage.fields.filterValues { it.inputType == InputType.LIST }
        listFields.forEach { (listFieldKey, _) ->
        }
    }
    
    fun getListStateDumpedBeiItem(
        beiItem: BeiItem,
        listFieldKey: String,
        forminatorList: List<Map<String, String>>
    ): BeiItem {
        return beiItem
    }
    
    fun getListStateDumpedBeiItem(
        beiItem: BeiItem,
        forminatorListsStateFlowMap: Map<String, StateFlow<List<Map<String, String>>>>
    ): BeiItem = beiItem
}
