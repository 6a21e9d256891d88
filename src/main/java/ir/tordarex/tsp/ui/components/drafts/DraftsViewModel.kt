/*
 * Exposes the stored drafts as a StateFlow that starts as Loading. Each emission of the
 * repository's list becomes Success, with null read as an empty list, and the flow ends in Error
 * if the upstream throws. Updates and deletions run without waiting in viewModelScope, so the
 * shown list changes only when the repository flow emits again. The two suspend getters take the
 * first value of their repository flow and turn a null into an Error, which the caller must check
 * before opening a draft in the form.
 */
package ir.tordarex.tsp.ui.components.drafts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.repos.AccountRepository
import ir.tordarex.tsp.data.repos.DraftsRepository
import ir.tordarex.tsp.data.repos.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The drafted invoices as they are kept, their update and deletion, and what opening one in the form needs. */
@HiltViewModel
class DraftsViewModel @Inject constructor(
    private val draftsRepository: DraftsRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {
    /**
     * Wrapping the call in flow{} delays it until the first collector. WhileSubscribed with no
     * timeout stops the upstream as soon as the last collector leaves and restarts it for the next
     * one; meanwhile the last value stays. Once an Error is emitted, the upstream has completed.
     */
    val listOfAllDraftedInvoiceStateFlow: StateFlow<Result<List<DraftableSubmitInvoice>>> =
        flow { emitAll(draftsRepository.getAllDraftedSubmitInvoiceRequestItemsInDraft()) }
            .map<List<DraftableSubmitInvoice>?, Result<List<DraftableSubmitInvoice>>> { Result.Success(it.orEmpty()) }
            .catch { emit(Result.Error(it)) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Result.Loading)

    fun updateDraftedInvoice(draft: DraftableSubmitInvoice) {
        viewModelScope.launch { draftsRepository.updateDraftedSubmitInvoiceRequest(draft) }
    }

    /**
     * The deletion is not awaited; the card disappears only when the repository's flow emits the
     * shorter list.
     */
    fun deleteDraftedInvoice(draft: DraftableSubmitInvoice) {
        viewModelScope.launch { draftsRepository.deleteDraftedSubmitInvoiceRequest(draft) }
    }

    /** The kept config, else the service's. */
    suspend fun getUserConfig(): Result<UserConfig> =
        userRepository.getUserConfigCacheFirst().first()?.let { Result.Success(it) }
            ?: Result.Error(IllegalStateException("No user config"))

    /** The kept profile, else the service's. */
    suspend fun getUserProfile(): Result<AccountWithMeta> =
        accountRepository.getCachedUserData().first()?.let { Result.Success(it) }
            ?: Result.Error(IllegalStateException("No user profile"))
}
