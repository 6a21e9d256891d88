/*
 * Stores an account and its selected tax file as JSON strings in a key-value table, and reads them
 * back either as separate results or as one combined cache entry. get depends on both getters
 * succeeding, and put writes both keys that those getters read.
 */
package ir.tordarex.tsp.data.local

import com.google.gson.Gson
import ir.tordarex.tsp.data.AccountDataSource
import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.dao.KeyValueDao
import ir.tordarex.tsp.data.model.Account
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.KeyValue
import ir.tordarex.tsp.data.model.SelectedTaxFileResponse
import javax.inject.Inject

class LocalAccountDataSource @Inject constructor(
    database: Database
) : AccountDataSource, CacheStore.CacheLocalDataSource<AccountWithMeta> {

    val dao: KeyValueDao = database.KeyValueDao()
    val gson = Gson()

    override suspend fun getAccount(): Result<Account> {
        // Either the parsed account or the exception raised while reading it
        val value: Any? = try {
            gson.fromJson(dao.getValue(ACCOUNT_KEY), Account::class.java)
        } catch (error: Exception) {
            error
        }
        // When the stored value is missing or does not parse to an Account, the caught exception
        // is returned, or NoSuchElementException when nothing was thrown.
        return if (value is Account)
            Result.Success(value)
        else
            Result.Error(value as? Throwable ?: NoSuchElementException(), null)
    }

    override suspend fun getSelectedTaxFile(): Result<SelectedTaxFileResponse> {
        // Either the parsed tax file or the exception raised while reading it
        val value: Any? = try {
            gson.fromJson(
                dao.getValue(SELECTED_FILE_KEY),
                SelectedTaxFileResponse::class.java
            )
        } catch (error: Exception) {
            error
        }
        // Same rule as getAccount: a caught exception is passed on, otherwise a missing value
        // becomes NoSuchElementException.
        return if (value is SelectedTaxFileResponse)
            Result.Success(value)
        else
            Result.Error(value as? Throwable ?: NoSuchElementException(), null)
    }

    override suspend fun get(): AccountWithMeta? {
        val accountResult = getAccount()
        val selectedTaxFileResult = getSelectedTaxFile()
        // A half-stored pair, such as an account without a tax file, counts as no cached value.
        return if (accountResult is Result.Success && selectedTaxFileResult is Result.Success)
            AccountWithMeta(accountResult.data, selectedTaxFileResult.data)
        else
            null
    }

    /**
     * The two inserts are separate calls, so if the second throws, get returns null until both
     * keys are present.
     */
    override suspend fun put(value: AccountWithMeta) {
        dao.insert(KeyValue(ACCOUNT_KEY, gson.toJson(value.account)))
        dao.insert(KeyValue(SELECTED_FILE_KEY, gson.toJson(value.selectedTaxFileResponse)))
    }

    companion object {
        /**
         * Keys come from class simple names, so renaming either class stops earlier entries from
         * being found.
         */
        val ACCOUNT_KEY = Account::class.simpleName.toString()
        val SELECTED_FILE_KEY = SelectedTaxFileResponse::class.simpleName.toString()
    }

}
