/*
 * Reads the user account through a CacheStore built over the remote and local account sources,
 * offering three read methods that differ only in the cache strategy passed. The VAT-included flag
 * is written to the server first and, if that succeeds, copied into the locally stored account.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.LocalAccountDataSource
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.IsVatIncluded
import ir.tordarex.tsp.data.remote.RemoteAccountDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AccountRepository @Inject constructor(
    val local: LocalAccountDataSource,
    val remote: RemoteAccountDataSource
) {
    /**
     * Uses the same local and remote sources that updateIsVatIncluded writes to directly.
     */
    private val cache: CacheStore<AccountWithMeta> = CacheStore(remote, local)

    fun getFreshUserData(): Flow<AccountWithMeta?> =
        cache.getAsFlow(CacheStore.CacheStrategy.READ_THROUGH)

    fun getCachedUserData(): Flow<AccountWithMeta?> =
        cache.getAsFlow(CacheStore.CacheStrategy.READ_BACK)

    fun getUserDataLazily(): Flow<AccountWithMeta?> =
        cache.getAsFlow(CacheStore.CacheStrategy.READ_LAZILY)


    // Sends the flag to the server and, on success, mirrors it into the locally stored account.
    suspend fun updateIsVatIncluded(isVatIncluded: Boolean): Result<IsVatIncluded> {
        // The server call runs before the local lookup, so it is sent even when no local account
        // exists.
        val result = remote.setUserIsVatIncluded(isVatIncluded)

        // With no stored account, an error is returned in place of the server's result.
        val userAccountWithMeta =
            local.get() ?: return Result.Error(IllegalStateException("User account shouldn't be null"))

        // On failure, local data stays unchanged and the failed result is returned.
        if (result.isSuccess) {
            val newUserAccount = userAccountWithMeta.copy(
                selectedTaxFileResponse = userAccountWithMeta.selectedTaxFileResponse
                    .copy(isVatIncluded = isVatIncluded)
            )
            local.put(newUserAccount)
        }
        return result
    }
}
