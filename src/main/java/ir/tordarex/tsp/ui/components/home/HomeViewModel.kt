/*
 * Holds the two user flows the home screen waits on and reads the invoice counter. The config flow
 * drops nulls; the profile flow may still emit null, which its collector filters out.
 * getNewInvoiceCounter adds one to the stored value without writing it back: a stored 41 gives 42,
 * and asking twice gives 42 both times.
 */
package ir.tordarex.tsp.ui.components.home

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.repos.AccountRepository
import ir.tordarex.tsp.data.repos.InvoiceCounterRepository
import ir.tordarex.tsp.data.repos.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The signed-in user's config and profile (the cached ones first, then the service's) and the invoice counter. */
@HiltViewModel
class HomeViewModel @Inject constructor(
    userRepository: UserRepository,
    accountRepository: AccountRepository,
    private val invoiceCounterRepository: InvoiceCounterRepository,
) : ViewModel() {
    val userConfig: Flow<UserConfig> = userRepository.getUserConfigLazily().filterNotNull()
    val userProfile: Flow<AccountWithMeta?> = accountRepository.getUserDataLazily()

    /** The next invoice's serial number; the counter moves on when that invoice is sent. */
    suspend fun getNewInvoiceCounter(): Int = invoiceCounterRepository.getValue() + 1
}
