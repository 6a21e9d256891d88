/*
 * Holds favorite-buyer lists for a screen. Each load fetches one page of up to 10000 buyers from
 * BuyersRepository and writes the same Result to a private full-list flow and to the exposed list
 * flow. Keyword filtering narrows the exposed list from that full copy without refetching. Submit
 * and update outcomes go through a buffered channel, so each is delivered once instead of being
 * replayed like state.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.repos.BuyersRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BuyerManagementViewModel @Inject constructor(private val repository: BuyersRepository) :
    ViewModel() {

    /**
     * Unfiltered copy of the last load; filtering always reads from here, so clearing the keyword
     * can restore it.
     */
    private val _allBuyersListStateFlow =
        MutableStateFlow<Result<List<FavoriteBuyer>>>(Result.Loading)
    private val _buyerListStateFlow =
        MutableStateFlow<Result<List<FavoriteBuyer>>>(Result.Loading)
    /**
     * Buffered so that send does not suspend while no collector is active, up to the buffer's
     * capacity.
     */
    private val _submitResultChannel = Channel<Result<Unit>>(Channel.BUFFERED)

    val buyerListStateFlow: StateFlow<Result<List<FavoriteBuyer>>>
        get() = _buyerListStateFlow.asStateFlow()
    val submitResultChannelReceiver: Flow<Result<Unit>>
        get() = _submitResultChannel.receiveAsFlow()


    init {
        // Starts the first load when the view model is created, before any UI call.
        getPagedBuyers(1)
    }

    fun submitNewFavoriteBuyer(buyer: FavoriteBuyer) {
        viewModelScope.launch {
            val result = repository.submitFavoriteBuyer(buyer)
            _submitResultChannel.send(result.toResult().asUnitResult())
        }
    }

    fun updateNewFavoriteBuyer(id: String, favoriteBuyerEntity: FavoriteBuyer) {
        viewModelScope.launch {
            val result = repository.updateFavoriteBuyer(id, favoriteBuyerEntity)
            _submitResultChannel.send(result.toResult().asUnitResult())
        }
    }

    fun getPagedBuyers(page: Int) {
        viewModelScope.launch {
            // Loading is shown first; the inner flow emits once, so both flows end up holding that
            // single result.
            _buyerListStateFlow.update { Result.Loading }
            getFavoriteBuyersLazily(page = page, pageLimit = 10000)
                .collectLatest { list ->
                    _allBuyersListStateFlow.update { list }
                    _buyerListStateFlow.update { list }
                }
        }
    }

    fun refreshBuyers() {
        viewModelScope.launch {
            _buyerListStateFlow.update { Result.Loading }
            val newList = getFavoriteBuyersLazily(page = 1, pageLimit = 10000).first()
            _allBuyersListStateFlow.update { newList }
            _buyerListStateFlow.update { newList }

        }
    }

    fun updateFilterByString(keyword: String) {
        viewModelScope.launch {
            // An empty keyword restores the full list as it stands, including a Loading or Error
            // state.
            if (keyword.isEmpty()) {
                _buyerListStateFlow.update { _allBuyersListStateFlow.value }
                return@launch
            }

            // If the full list is not Success, the exposed list keeps its current value. Matching
            // is a case-sensitive substring test on name or phone; a null field counts as no
            // match.
            val list = _allBuyersListStateFlow.first()
            if (list is Result.Success) {
                _buyerListStateFlow.update {
                    Result.Success(list.data.filter {
                        (it.favName?.contains(keyword)
                            ?: false) || (it.favPhone?.contains(keyword) ?: false)
                    })
                }
            }


        }
    }

    suspend fun deleteBuyerItem(id: String) = repository.deleteFavoriteBuyer(id)

    suspend fun removeBuyer(buyer: FavoriteBuyer) {
        // Reloads page 1 only when the repository reports the delete succeeded.
        if (deleteBuyerItem(buyer.id.toString())) getPagedBuyers(1)
    }

    // The repository's list (remote, or the local copy when offline) as one Result; no list is an error.
    private fun getFavoriteBuyersLazily(page: Int, pageLimit: Int) = flow {
        emit(repository.getFavoriteBuyers(pageNumber = page, pageSize = pageLimit)?.items.toResult())
    }

    /**
     * A null value becomes an Error wrapping IllegalStateException("no response"), so callers
     * never receive null.
     */
    private fun <T> T?.toResult(): Result<T> =
        if (this != null) Result.Success(this) else Result.Error(IllegalStateException("no response"))


}
