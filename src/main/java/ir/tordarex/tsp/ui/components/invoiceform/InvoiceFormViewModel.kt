/*
 * Holds the invoice being filled as two state flows, the header and the cart lines. Both are
 * seeded once from the navigation arguments and then changed by the steps through the update
 * methods. Lines are kept as favourite-good wrappers and turned back into line items whenever they
 * are read, dropping those with no amount. The current invoice, the draft, the compute request and
 * the validate request all read them that way. Figures computed by the service are merged back
 * into both flows. Next uses one conflated channel per step for the press and one buffered channel
 * for the answers.
 */
package ir.tordarex.tsp.ui.components.invoiceform

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.ComputationalRequestItem
import ir.tordarex.tsp.data.model.ComputationalResponse
import ir.tordarex.tsp.data.model.DetailedInvoice
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.data.model.SubmitInvoiceRequestItem
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.model.ValidatorRequestItem
import ir.tordarex.tsp.data.model.ValidatorResponse
import ir.tordarex.tsp.data.repos.ForminatorRepository
import ir.tordarex.tsp.data.repos.InvoiceRepository
import ir.tordarex.tsp.data.repos.UserRepository
import ir.tordarex.tsp.domain.invoice.InvoiceSubmitDestinations
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.utils.HeiStateHelper
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The invoice being filled, shared by the form's container and its steps: its header, its cart lines (each a favourite
 * good whose refStuff is the line), the form definition for its type and pattern, and the Next handshake between
 * the container and the steps. It starts from the container's arguments.
 */
@HiltViewModel
class InvoiceFormViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    forminatorRepository: ForminatorRepository,
    private val invoiceRepository: InvoiceRepository,
    userRepository: UserRepository,
) : ViewModel() {
    /**
     * fromSavedStateHandle throws if any argument is missing, so creating this view model outside
     * the form's destination fails at once.
     */
    private val args = InvoiceFormContainerFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /** The config the form was opened with, then the stored one each time it changes (a printer set in the settings). */
    private val userConfigState = userRepository.getUserConfigAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, args.userConfig)
    val userConfig: UserConfig get() = userConfigState.value
    val userProfile: AccountWithMeta = args.userProfile
    val referenceInvoice: DraftableSubmitInvoice = args.draftableSubmitInvoice

    /**
     * A draft without a header starts from an empty HeiItem, so the header flow never holds null.
     */
    private val _cartHeiStateFlow = MutableStateFlow(referenceInvoice.detailedInvoice.hei ?: HeiItem())
    val cartHeiStateFlow: StateFlow<HeiItem> = _cartHeiStateFlow.asStateFlow()

    /**
     * Every saved line is loaded, including any without an amount. Those lines are dropped only
     * when the cart is read through cartLines.
     */
    private val _cartBeiListStateFlow = MutableStateFlow(
        referenceInvoice.detailedInvoice.bei.orEmpty().map { it.asFavoriteStuff().asFavoriteStuffWithMeta() }
    )
    val cartBeiListStateFlow: StateFlow<List<FavoriteStuffWithMeta>> = _cartBeiListStateFlow.asStateFlow()

    /** The cached form first, then the service's if newer; a form that can't be had leaves it null. */
    val formStateFlow: StateFlow<Forminator?> = cartHeiStateFlow.value.let { hei ->
        forminatorRepository.getInvoiceFormFlow(hei.inty, hei.inp, viewModelScope)
            .mapNotNull { it.getOrNull() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * CONFLATED keeps only the newest unread press per step. Tapping Next several times before the
     * step collects gives one validation, not a queue of them.
     */
    private val nextPressedChannels = InvoiceSubmitDestinations.entries.associateWith {
        Channel<InvoiceSubmitEvents.NextPressed>(Channel.CONFLATED)
    }
    val nextPressedChannelsReceiver: Map<InvoiceSubmitDestinations, Flow<InvoiceSubmitEvents.NextPressed>> =
        nextPressedChannels.mapValues { it.value.receiveAsFlow() }

    /**
     * BUFFERED lets answers wait until the container collects again, for example while its view is
     * not STARTED, instead of holding the sending coroutine.
     */
    private val validationResultChannel = Channel<Pair<InvoiceSubmitDestinations, Boolean>>(Channel.BUFFERED)
    /** Each step's answer to Next: whether its part of the invoice is valid. */
    val validationResults: Flow<Pair<InvoiceSubmitDestinations, Boolean>> = validationResultChannel.receiveAsFlow()

    /**
     * Recomputed on every read from the wrapper list. For example, three lines with amounts 2, 0
     * and 1.5 give two lines.
     */
    private val cartLines get() = cartBeiListStateFlow.value.map { it.toBei() }.filter { it.amOrZero > 0 }

    /** The header and the lines that have an amount, as they stand. */
    val currentDetailedInvoice: DetailedInvoice
        get() = referenceInvoice.detailedInvoice.copy(hei = cartHeiStateFlow.value, bei = cartLines)

    /**
     * Built from currentDetailedInvoice, so it carries the current header and only the lines that
     * have an amount.
     */
    val currentPreparedInvoiceRequestItem: SubmitInvoiceRequestItem
        get() = currentDetailedInvoice.let { SubmitInvoiceRequestItem(pei = it.pei, bei = it.bei, eei = it.eei, hei = it.hei) }

    /** Set once the invoice is sent or queued: it is no longer a draft. */
    var isSent = false

    /** The invoice as a draft to keep; none once it is sent. */
    val currentDraft: DraftableSubmitInvoice?
        get() = referenceInvoice.copy(detailedInvoice = currentDetailedInvoice).takeUnless { isSent }

    val beiListNonZeroCount: Int get() = cartLines.size

    fun hasBeiListNonZeroAmount(): Boolean = beiListNonZeroCount > 0

    /**
     * Adds at the front without looking for a matching line that is already in the cart.
     */
    fun prependIntoBeiList(item: FavoriteStuffWithMeta) = _cartBeiListStateFlow.update { listOf(item) + it }

    /**
     * Removes every line that isSameLine matches, not only the first.
     */
    fun removeFromBeiList(item: FavoriteStuffWithMeta) = _cartBeiListStateFlow.update { list ->
        list.filterNot { isSameLine(it, item) }
    }

    /** Puts [item] in place of the cart line it stands for (the same line id, else the same favourite). */
    fun updateBei(item: FavoriteStuffWithMeta) = _cartBeiListStateFlow.update { list ->
        list.map { if (isSameLine(it, item)) item else it }
    }

    fun updateHeiFromFrominator(forminatorStateFlowMap: Map<String, StateFlow<String>>) =
        _cartHeiStateFlow.update { HeiStateHelper.getStateDumpedHeiItem(forminatorStateFlowMap, it) }

    fun updateItemObjectList(fieldKey: String, list: List<Map<String, String>>) =
        _cartHeiStateFlow.update { HeiStateHelper.getListStateDumpedHeiItem(it, fieldKey, list) }

    fun updateBuyerName(buyerName: String?) = _cartHeiStateFlow.update { it.copy(buyerName = buyerName) }

    /**
     * trySend on an open conflated channel always succeeds, replacing any unread press. getValue
     * finds a channel for every step because the map was built from all entries.
     */
    fun sendNextPressed(destination: InvoiceSubmitDestinations) {
        nextPressedChannels.getValue(destination).trySend(InvoiceSubmitEvents.NextPressed)
    }

    /**
     * Sent from a coroutine so that a step can call this from a click handler; send waits only if
     * the buffer is full.
     */
    fun sendValidationResult(destination: InvoiceSubmitDestinations, isValid: Boolean) {
        viewModelScope.launch { validationResultChannel.send(destination to isValid) }
    }

    /** Has the service compute the lines and totals and takes its figures into the cart and the header. */
    suspend fun computeInvoice(): Result<ComputationalResponse> =
        invoiceRepository.computeFields(ComputationalRequestItem(cartHeiStateFlow.value, cartLines)).also { result ->
            if (result is Result.Success) applyComputation(result.data)
        }

    /**
     * The VAT flag comes from the selected tax file, with null read as not included. Only lines
     * with an amount are sent for validation.
     */
    suspend fun validateInvoice(): Result<ValidatorResponse> = invoiceRepository.validateInvoiceSync(
        ValidatorRequestItem(
            isVatIncluded = userProfile.selectedTaxFileResponse.isVatIncluded ?: false,
            hei = cartHeiStateFlow.value,
            bei = cartLines,
        )
    )

    private fun applyComputation(computed: ComputationalResponse) {
        computed.hei?.let { c ->
            _cartHeiStateFlow.update {
                it.copy(tprdis = c.tprdis, tdis = c.tdis, tadis = c.tadis, tvam = c.tvam, todam = c.todam, tbill = c.tbill)
            }
        }
        val lines = computed.bei.orEmpty().associateBy { it.id }
        _cartBeiListStateFlow.update { list ->
            list.map { item ->
                val old = item.favoriteStuff.refStuff
                val new = lines[old?.id] ?: return@map item
                item.favoriteStuff.copy(
                    refStuff = old!!.copy(
                        prdis = new.prdis, dis = new.dis, adis = new.adis, vra = new.vra, vam = new.vam,
                        tsstam = new.tsstam, tcpbs = new.tcpbs,
                    )
                ).asFavoriteStuffWithMeta(item)
            }
        }
    }

    /**
     * Lines that have a line id match on it alone. Only when the first item has no line id do the
     * favourite ids decide, and two null favourite ids never match. For example, line ids 7 and 7
     * match; with no line id on the first, favourite ids 4 and 4 match.
     */
    private fun isSameLine(a: FavoriteStuffWithMeta, b: FavoriteStuffWithMeta): Boolean {
        val lineA = a.favoriteStuff.refStuff?.id
        return if (lineA != null) lineA == b.favoriteStuff.refStuff?.id
        else a.favoriteStuff.id != null && a.favoriteStuff.id == b.favoriteStuff.id
    }
}
