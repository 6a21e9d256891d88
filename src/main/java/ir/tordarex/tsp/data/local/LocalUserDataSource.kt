/*
 * Keeps the user config in the local database through the taxpayer DAO, serving both as a user
 * data source and as the local side of a cache store whose get and put delegate to the read and
 * update methods.
 */
package ir.tordarex.tsp.data.local

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.UserDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.TaxPayerDao
import ir.tordarex.tsp.data.model.TaxPayerInquiryRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryResponse
import ir.tordarex.tsp.data.model.UserConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * @suppress
 */
class LocalUserDataSource @Inject constructor(database: Database) : UserDataSource,
    CacheStore.CacheLocalDataSource<UserConfig> {
    /**
     * Obtained once per instance from the injected database.
     */
    private val taxPayerDao: TaxPayerDao = database.taxPayerDao()

    override suspend fun taxPayerInquiry(request: TaxPayerInquiryRequest): TaxPayerInquiryResponse? {
        return null
    }

    override suspend fun getUserConfig(): UserConfig? {
        // Suspends only until the DAO flow's first emission; a null there, meaning no stored row,
        // is returned as null.
        return taxPayerDao.getUserConfig().firstOrNull()
    }

    // Emits an empty config while nothing is stored.
    fun getUserConfigAsFlow(): Flow<UserConfig> {
        return taxPayerDao.getUserConfig().map { it ?: UserConfig() }
    }

    override suspend fun updateUserConfig(config: UserConfig): UserConfig {
        taxPayerDao.setUserConfig(config)
        // Returns the argument itself, not a row read back from the database.
        return config
    }

    override suspend fun deleteUserConfig() {
        taxPayerDao.deleteUserConfig()
    }

    override suspend fun get(): UserConfig? {
        return getUserConfig()
    }

    /**
     * Never clears the stored config. Use deleteUserConfig for that.
     */
    override suspend fun put(value: UserConfig) {
        updateUserConfig(value)
    }
}
