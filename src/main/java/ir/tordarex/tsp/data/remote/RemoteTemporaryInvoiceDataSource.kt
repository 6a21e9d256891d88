/*
 * Turns ApiService calls for temporary invoices into Result values instead of thrown errors. Each
 * method makes one API call and wraps a successful response in Result.Success. A failed HTTP
 * status is thrown as an HttpException inside the same try, so it ends in the same catch as
 * network or parsing exceptions and comes back as Result.Error. The class also acts as the remote
 * source for CacheStore, whose fetch reuses the paged query.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.TemporaryInvoiceDataSource
import ir.tordarex.tsp.data.model.TemporaryInvoice
import ir.tordarex.tsp.data.remote.networking.ApiService
import javax.inject.Inject
import retrofit2.HttpException

/**
 * RemoteTemporaryInvoiceDataSource contains data related functions.
 */

class RemoteTemporaryInvoiceDataSource @Inject constructor(
    private val api: ApiService
) : TemporaryInvoiceDataSource, CacheStore.CacheRemoteDataSource<List<TemporaryInvoice>> {

    override suspend fun getPagedTemporaryInvoices(
        page: Int?,
        itemsPerPage: Int?
    ): Result<List<TemporaryInvoice>> {
        // The throw below is caught by this try's own catch, so the caller only ever sees a Result
        // and never the exception itself.
        return try {
            val response = api.getTemporaryInvoices(page, itemsPerPage)
            if (response.isSuccessful && response.body() != null) {
                // A body with null items becomes an empty list, so the caller gets a Success with
                // no elements rather than an error.
                Result.Success(response.body()!!.items ?: listOf())
            } else {
                throw HttpException(response)
            }
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    override suspend fun getTemporaryInvoice(id: Int): Result<TemporaryInvoice> {
        return try {
            // The id is sent as its decimal text, so 42 is sent as "42".
            val response = api.getTemporaryInvoice(id.toString())
            if (response.isSuccessful && response.body() != null) {
                Result.Success(response.body()!!)
            } else {
                throw HttpException(response)
            }
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    override suspend fun removeTemporaryInvoice(id: Int): Result<Boolean> {
        return try {
            val response = api.deleteTemporaryInvoices(id.toString())
            // Only the status code is checked and the body is ignored, so a delete that returns an
            // empty body still yields Success(true).
            if (response.isSuccessful) {
                Result.Success(true)
            } else {
                throw HttpException(response)
            }
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    override suspend fun submitTemporaryInvoice(item: TemporaryInvoice): Result<Boolean> {
        return try {
            val response = api.submitTemporaryInvoice(item)
            if (response.isSuccessful) {
                Result.Success(true)
            } else {
                throw HttpException(response)
            }
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    override suspend fun updateTemporaryInvoice(item: TemporaryInvoice): Result<Boolean> {
        return try {
            // The path id comes from the item itself, so the item must already hold the id of the
            // invoice to update.
            val response = api.updateTemporaryInvoice(item.id.toString(), item)
            if (response.isSuccessful) {
                Result.Success(true)
            } else {
                throw HttpException(response)
            }
        } catch (t: Exception) {
            Result.Error(t)
        }
    }

    /**
     * Requests only page 1 with 100 items per page, so invoices on later pages never reach the
     * cache, and a failed call is reduced through getOrNull.
     */
    override suspend fun fetch(): List<TemporaryInvoice>? {
        return getPagedTemporaryInvoices(1, 100).getOrNull()
    }
}
