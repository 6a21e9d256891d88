/*
 * Wraps the network API for favorite buyers and the buyer inquiry behind the BuyersDataSource
 * contract. Each favorite-buyer method makes one request and returns the response body only when
 * the status is successful and the body is non-null. Otherwise it throws an HttpException, which
 * its own catch block turns into null, or false for delete. IOExceptions are handled the same way,
 * and any other exception propagates to the caller. The inquiry method instead returns a Result
 * built by asResult.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.BuyersDataSource
import ir.tordarex.tsp.data.Result
import ir.tordarex.tsp.data.asResult
import ir.tordarex.tsp.data.model.BuyerInquiryResponse
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.data.model.RetrieveFavoriteBuyersResponse
import ir.tordarex.tsp.data.remote.networking.ApiService
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Holds no state besides the injected api; every method is a single request with no caching or
 * retry.
 */
class RemoteBuyersDataSource @Inject constructor(private val api: ApiService) : BuyersDataSource {

    override suspend fun getFavoriteBuyers(
        bid: String?,
        favName: String?,
        favPhone: String?,
        pageNumber: Int?,
        pageSize: Int?,
        tinb: String?,
        tob: Int?,
    ): RetrieveFavoriteBuyersResponse? =
        try {
            // Only the page number is forwarded; the other filters keep the API defaults
            val response = api.getFavoriteBuyers(
                pageNumber = pageNumber,
                pageSize = 10000,
            )
            // A successful status with a null body is treated as an error; the throw below is
            // caught by this method's own HttpException handler, so the method returns null rather
            // than throwing.
            if (response.isSuccessful && response.body() != null)
                response.body()
            else
                throw HttpException(response)
        } catch (ex: HttpException) {
            // Printing the stack trace is the only record of the failure; callers cannot tell an
            // HTTP error from a network error because both give null.
            ex.printStackTrace()
            null
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

    override suspend fun getFavoriteBuyerById(id: String): FavoriteBuyer? =
        try {
            val response = api.getFavoriteBuyerById(id)
            if (response.isSuccessful && response.body() != null)
                response.body()
            else
                throw HttpException(response)
        } catch (ex: HttpException) {
            ex.printStackTrace()
            null
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

    /**
     * Returns the buyer object from the server response rather than the argument, or null on any
     * HTTP or IO failure.
     */
    override suspend fun submitFavoriteBuyer(favoriteBuyer: FavoriteBuyer): FavoriteBuyer? =
        try {
            val response = api.submitFavoriteBuyer(favoriteBuyer)
            if (response.isSuccessful && response.body() != null)
                response.body()
            else
                throw HttpException(response)
        } catch (ex: HttpException) {
            ex.printStackTrace()
            null
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

    override suspend fun updateFavoriteBuyer(
        id: String,
        favoriteBuyer: FavoriteBuyer,
    ): FavoriteBuyer? =
        try {
            val response = api.updateFavoriteBuyer(id, favoriteBuyer)
            if (response.isSuccessful && response.body() != null)
                response.body()
            else
                throw HttpException(response)
        } catch (ex: HttpException) {
            ex.printStackTrace()
            null
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

    override suspend fun deleteFavoriteBuyer(buyerId: String): Boolean =
        try {
            val response = api.deleteFavoriteBuyer(buyerId)
            // Only the status is checked and the body is ignored, so a successful response with
            // empty content still counts as deleted.
            if (response.isSuccessful)
                true
            else
                throw HttpException(response)
        } catch (ex: HttpException) {
            ex.printStackTrace()
            false
        } catch (ex: IOException) {
            ex.printStackTrace()
            false
        }

    /**
     * Failures reach the caller through the Result produced by asResult instead of null. The
     * economicCode is set on the success data only after conversion, so asking for code X yields a
     * Success whose data.economicCode is X.
     */
    suspend fun inquiryBuyerInfo(economicCode: String): Result<BuyerInquiryResponse> =
        api.inquiryBuyerInfo(economicCode).asResult { it!! }.apply {
            // The inquiry response does not carry the code it was asked for
            (this as? Result.Success<BuyerInquiryResponse>)?.data?.economicCode = economicCode
        }
}
