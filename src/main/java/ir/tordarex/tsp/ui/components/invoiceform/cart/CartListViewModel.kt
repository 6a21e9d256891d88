/*
 * Derives what the cart step shows from the shared form view model's cart flow. That is a display
 * list, grouped under category headers when the config's categorized flag is true, plus the
 * categories read back from those headers. At creation a coroutine reads the favourites to their
 * final value and offers, through a one-shot channel, those whose favourite id is not in the cart;
 * then it clears the loading flag. Search queries reach the fragment through a second channel.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ir.tordarex.tsp.data.model.FavoriteStuffCategory
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.data.repos.FavoriteStuffWithMetaRepository
import ir.tordarex.tsp.ui.components.invoiceform.InvoiceFormViewModel
import ir.tordarex.tsp.ui.components.invoiceform.cart.CategorizedAdapter.CategorizedUiItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The cart step's view of the form's cart: its lines as the goods list shows them (under their categories when the
 * user config says so) and those categories, the user's favourite goods (loading while they are fetched, then those
 * absent from the cart offered once when the config shows favourites in the cart), and the searches asked for.
 */
class CartListViewModel @AssistedInject constructor(
    favoriteStuffRepository: FavoriteStuffWithMetaRepository,
    @Assisted private val invoiceSubmitViewModel: InvoiceFormViewModel,
) : ViewModel() {
    /**
     * Starts true and turns false only when the init coroutine ends, whether or not anything was
     * offered.
     */
    private val _isLoadingFlow = MutableStateFlow(true)
    val isLoadingFlow: StateFlow<Boolean> = _isLoadingFlow.asStateFlow()

    /**
     * Conflated: while nothing collects, only the latest list waits, and receiveAsFlow hands each
     * list to a single collector once.
     */
    private val absentItemsChannel = Channel<List<FavoriteStuffWithMeta>>(Channel.CONFLATED)
    val absentItemsFlow: Flow<List<FavoriteStuffWithMeta>> = absentItemsChannel.receiveAsFlow()

    private val searchStuffChannel = Channel<String>(Channel.CONFLATED)
    val searchStuffFlow: Flow<String> = searchStuffChannel.receiveAsFlow()

    val categorizedFlow: Flow<List<CategorizedUiItem>> = invoiceSubmitViewModel.cartBeiListStateFlow.map { cart ->
        if (invoiceSubmitViewModel.userConfig.configMeta.showCategorizedStuffsInCart == true) categorize(cart)
        else cart.map { CategorizedUiItem.Item(it) }
    }

    /**
     * Headers exist only in categorized mode, so this list is empty otherwise.
     */
    val categoriesFlow: Flow<List<FavoriteStuffCategory>> =
        categorizedFlow.map { items -> items.filterIsInstance<CategorizedUiItem.Header>().map { it.category } }

    init {
        viewModelScope.launch {
            // The cached favourites, then the service's when they can be had.
            val favorites = favoriteStuffRepository.getFavoriteStuffLazily().filterNotNull().lastOrNull().orEmpty()
            if (invoiceSubmitViewModel.userConfig.configMeta.showFavoriteStuffsInCart == true) {
                // The cart is read once, here; later cart changes never trigger another offer.
                val inCart = invoiceSubmitViewModel.cartBeiListStateFlow.value.map(::favoriteId)
                // Example: favourites with ids 1, 2 and 3 against a cart holding 2 offer 1 and 3.
                // An empty result sends nothing. A null id is treated as present when any cart
                // line also has a null id.
                favorites.filter { favoriteId(it) !in inCart }.takeIf { it.isNotEmpty() }?.let { absentItemsChannel.send(it) }
            }
            _isLoadingFlow.value = false
        }
    }

    fun searchStuff(query: String) {
        // On a conflated channel this never fails for lack of room; an unread query is replaced by
        // the newer one.
        searchStuffChannel.trySend(query)
    }

    /** A line's favourite: its own id, or the one its line kept (a line back from a draft). */
    private fun favoriteId(item: FavoriteStuffWithMeta): Int? =
        item.favoriteStuff.id ?: item.favoriteStuff.refStuff?.favoriteStuffId

    /** Each category's header and then its lines, in the order first met; lines with no category last, under one with id -1. */
    private fun categorize(cart: List<FavoriteStuffWithMeta>): List<CategorizedUiItem> {
        val groups = LinkedHashMap<FavoriteStuffCategory, MutableList<FavoriteStuffWithMeta>>()
        cart.forEach { item ->
            item.categories.ifEmpty { listOf(UNDEFINED_CATEGORY) }.forEach { groups.getOrPut(it) { mutableListOf() }.add(item) }
        }
        // Removing and re-inserting moves the undefined group to the end of the map's insertion
        // order.
        groups.remove(UNDEFINED_CATEGORY)?.let { groups[UNDEFINED_CATEGORY] = it }
        return groups.flatMap { (category, items) ->
            listOf(CategorizedUiItem.Header(category)) + items.map { CategorizedUiItem.Item(it) }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(invoiceSubmitViewModel: InvoiceFormViewModel): CartListViewModel
    }

    companion object {
        val UNDEFINED_CATEGORY = FavoriteStuffCategory(-1, "")
    }
}
