/*
 * Reads the user config through a CacheStore built over the remote and local sources, and sends
 * tax payer inquiries straight to the remote source. Each read method picks one CacheStore
 * strategy. Writes through updateUserConfig reach local storage only after an online check and a
 * non-null remote result. updateLocalUserConfig and deleteUserConfig use only the local source.
 */
package ir.tordarex.tsp.data.repos

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.model.TaxPayerInquiryRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryResponse
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.remote.RemoteUserDataSource
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class UserRepository @Inject constructor(
    private val onlineChecker: OnlineChecker,
    private val remote: RemoteUserDataSource,
    private val local: LocalUserDataSource
) {
    /**
     * Created once per repository instance, so every strategy-based read shares the same remote
     * and local sources.
     */
    private val cache: CacheStore<UserConfig> = CacheStore(remote, local)

    suspend fun taxPayerInquiry(request: TaxPayerInquiryRequest): TaxPayerInquiryResponse? =
        remote.taxPayerInquiry(request)

    /**
     * first() suspends until the read-through flow emits and ignores any later emissions.
     */
    suspend fun getUserConfig(): UserConfig? = getUserConfigReadThrough().first()

    fun getUserConfigLazily(): Flow<UserConfig?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_LAZILY)

    fun getUserConfigCacheFirst(): Flow<UserConfig?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_BACK)

    fun getUserConfigReadThrough(): Flow<UserConfig?> = cache.getAsFlow(CacheStore.CacheStrategy.READ_THROUGH)

    /** The stored config, again each time it changes. */
    fun getUserConfigAsFlow(): Flow<UserConfig> = local.getUserConfigAsFlow()

    suspend fun updateLocalUserConfig(config: UserConfig): UserConfig? = local.updateUserConfig(config)

    /**
     * Order matters: remote is written first, and local is written only when that succeeds.
     * Offline, or a null remote reply, returns null and leaves the local config untouched.
     */
    suspend fun updateUserConfig(config: UserConfig): UserConfig? {
        val isOnline = onlineChecker.isOnline()
        if (isOnline.not()) return null

        remote.updateUserConfig(config) ?: return null

        return local.updateUserConfig(config)
    }

    suspend fun deleteUserConfig() = local.deleteUserConfig()
}
