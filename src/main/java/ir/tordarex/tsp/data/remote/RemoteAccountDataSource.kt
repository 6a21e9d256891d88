/*
 * Wraps ApiService account calls in Result values, turning caught exceptions, unsuccessful HTTP
 * statuses and null bodies into Result.Error. fetch combines the account and the selected tax file
 * into one AccountWithMeta for the cache store. A separate call updates the tax file's
 * VAT-inclusion flag.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.AccountDataSource
import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.model.Account
import ir.tordarex.tsp.data.model.AccountWithMeta
import ir.tordarex.tsp.data.model.IsVatIncluded
import ir.tordarex.tsp.data.model.SelectedTaxFileResponse
import ir.tordarex.tsp.data.remote.networking.ApiService

import javax.inject.Inject

import retrofit2.HttpException

class RemoteAccountDataSource @Inject constructor
    (
    private val api: ApiService
) : AccountDataSource, CacheStore.CacheRemoteDataSource<AccountWithMeta> {

    // Errors are handled in two stages. A throw from the request itself returns early. A
    // non-success status or a null body is wrapped as an HttpException that carries the response.
    override suspend fun getAccount(): Result<Account> {
        val response = try {
            api.getUserAccount()
        } catch (e: Exception) {
            return Result.Error(e, null)
        }
        return try {
            val body = response.body()
            if (response.isSuccessful && body != null)
                return Result.Success(body)
            else
                Result.Error(HttpException(response), null)
        } catch (e: Exception) {
            Result.Error(e, null)
        }
    }

    override suspend fun getSelectedTaxFile(): Result<SelectedTaxFileResponse> {
        val response = try {
            api.getUserSelectedTaxFile()
        } catch (e: Exception) {
            return Result.Error(e, null)
        }
        return try {
            val body = response.body()
            if (response.isSuccessful && body != null)
                Result.Success(body)
            else
                Result.Error(HttpException(response), null)
        } catch (e: Exception) {
            Result.Error(e, null)
        }
    }

    // The two requests run one after the other. If either fails, fetch returns null and that
    // request's error is dropped: a good account with a failed tax file request still gives null.
    override suspend fun fetch(): AccountWithMeta? {
        val accountResult = getAccount()
        val selectedTaxFileResult = getSelectedTaxFile()
        return if (
            accountResult is Result.Success
            &&selectedTaxFileResult is Result.Success){
            AccountWithMeta(accountResult.data,selectedTaxFileResult.data)
        }else
            null

    }


    suspend fun setUserIsVatIncluded(isVatIncluded: Boolean): Result<IsVatIncluded> {
        val request = IsVatIncluded(isVatIncluded)
        return try {
            val response = api.updateTaxFileIsVatIncluded(request)
            // The HttpException thrown here is caught below, so an unsuccessful or empty reply
            // comes back as Result.Error instead of propagating.
            if (!response.isSuccessful || response.body() == null)
                throw HttpException(response)
            val body = response.body()!!
            Result.Success(body)
        } catch (e: Exception) {
            Result.Error(exception = e)
        }


    }
}
