/*
 * Keeps the primary-info form's state in maps of flows keyed by field key, for single values and
 * for list values. The view model outlives the views, so the state survives view recreation.
 * bindState first ties the laid-out fields to these maps. It then loads stored defaults and fills
 * both maps from the invoice header in a coroutine. Only after that does it call back, so the
 * caller must wait for the callback before reading filled values. applyTotalDiscount is a pure
 * calculation over the cart lines and does not touch this state.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.DefaultValuesPoolDataSource
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.repos.ForminatorRepository
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.utils.ForminatorStateHelper
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The primary-info step's field values, kept across the step's views. */
@HiltViewModel
class PrimaryInfoViewModel @Inject constructor(
    forminatorRepository: ForminatorRepository,
) : ViewModel() {
    /**
     * The repository is used only through its defaults-pool side.
     */
    private val defaultValuesPool: DefaultValuesPoolDataSource = forminatorRepository

    /**
     * One flow per single-valued field, filled by bindState.
     */
    val forminatorStateFlowMap: MutableMap<String, MutableStateFlow<String>> = mutableMapOf()
    /**
     * One flow per list-valued field, holding that field's rows.
     */
    val forminatorListsStateFlowMap: MutableMap<String, MutableStateFlow<List<Map<String, String>>>> = mutableMapOf()

    /**
     * Binds the laid-out [primaryInfo] fields to the state, fills the state from [invoiceHei] (the user's
     * defaults where the header has nothing) and then calls [onBound].
     */
    fun bindState(
        primaryInfo: ForminatorStage,
        viewLifecycleOwner: LifecycleOwner,
        invoiceHei: HeiItem,
        onBound: () -> Unit,
    ) {
        // This runs synchronously. The fill below is asynchronous and comes after it.
        ForminatorStateHelper.bindForminatorToStateFlowMap(
            primaryInfo, forminatorStateFlowMap, viewLifecycleOwner, forminatorListsStateFlowMap
        )
        viewModelScope.launch {
            // Defaults are fetched for every field key of the stage.
            val defaults = ForminatorStateHelper.getDefaultValuesFromRepo(primaryInfo.fields.keys.toList(), defaultValuesPool)
            ForminatorStateHelper.fetchStateFromItemObject(invoiceHei, primaryInfo, forminatorStateFlowMap, defaults)
            ForminatorStateHelper.fetchListStateFromItemObject(invoiceHei, primaryInfo, forminatorListsStateFlowMap, defaults)
            // Runs on the view model's scope after both fills, and never runs if the scope is
            // cleared first.
            onBound()
        }
    }

    /**
     * Spreads the cut from [hamishol] (the current total) down to [newTbill] over the lines that have an amount, each
     * in proportion to its total (tsstam); a line's discount grows by its share taken before VAT, rounded to whole
     * rials. Returns those lines with their new discount; no cut (or no total) leaves them as they are.
     */
    fun applyTotalDiscount(
        beiList: List<FavoriteStuffWithMeta>,
        hamishol: Double,
        newTbill: Double,
    ): List<FavoriteStuffWithMeta> {
        // A line without a referenced line counts as amount 0, so it is dropped from both the
        // spread and the result.
        val lines = beiList.filter { (it.favoriteStuff.refStuff?.amOrZero ?: 0.0) > 0.0 }
        // A referenced line is always present here, since the filter kept only lines with a
        // positive amount on one.
        val linesTotal = lines.sumOf { it.favoriteStuff.refStuff!!.tsstamOrZero }
        val cut = hamishol - newTbill
        // When the target is at or above the current total, the filtered lines come back with
        // their discounts unchanged.
        if (cut <= 0.0 || linesTotal <= 0.0) return lines
        return lines.map { item ->
            val bei = item.favoriteStuff.refStuff!!
            // A cut of 100 over two lines with totals 600 and 400 (sum 1000) and 10% VAT gives
            // 60/1.1 ≈ 54.55 and 40/1.1 ≈ 36.36.
            val lineCut = cut * bei.tsstamOrZero / linesTotal / (1 + bei.vraOrZero / 100)
            // The old discount plus the share is rounded together. From a discount of 0, the two
            // lines above end at 55 and 36.
            item.favoriteStuff.copy(refStuff = bei.copy(dis = (bei.disOrZero + lineCut).roundToLong().toDouble()))
                .asFavoriteStuffWithMeta(item)
        }
    }
}
