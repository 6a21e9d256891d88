/*
 * Fetches stuff records through ApiService and turns failed calls into empty results. Each request
 * throws HttpException on a non-success status or missing body, then catches it along with
 * IOException, prints the stack trace and returns an empty list or null. Keyword search goes
 * through getStuffsByKeyword and keeps only its refStuffs.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.StuffDataSource
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.GS1Response
import ir.tordarex.tsp.data.model.SearchStuffResponse
import ir.tordarex.tsp.data.remote.networking.ApiService
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

class RemoteStuffDataSource @Inject constructor(private val api: ApiService) : StuffDataSource {

    override suspend fun getPagedStuff(page: Int, itemsPerPage: Int): List<BeiItem> {
        try {
            val response = api.getPagedStuff(page, itemsPerPage)
            // Throwing here sends bad statuses and empty bodies to the same handler as network
            // errors; other exception types are not caught and propagate.
            if (!response.isSuccessful || response.body() == null) throw HttpException(response)
            return response.body()?.items ?: mutableListOf()

        } catch (httpEx: HttpException) {
            httpEx.printStackTrace()
        } catch (ioEx: IOException) {
            ioEx.printStackTrace()
        }

        return mutableListOf()
    }

    override suspend fun getPagedStuffByKeyword(keyword: String): List<BeiItem> {
        // A failed search returns null, which becomes an empty list.
        return getStuffsByKeyword(keyword)?.refStuffs ?: mutableListOf()
    }

    override suspend fun getPagedStuffByGS1(code: String): List<GS1Response> {
        try {
            val response = api.searchStuffByGS1(code)
            if (!response.isSuccessful || response.body() == null) throw HttpException(response)
            // Each result is copied with refBarcode set to the searched code.
            return response.body()!!.map {
                it.copy(refBarcode = code)
            }

        } catch (httpEx: HttpException) {
            httpEx.printStackTrace()
        } catch (ioEx: IOException) {
            ioEx.printStackTrace()
        }

        return listOf()
    }


    suspend fun getStuffsByKeyword(keyword: String): SearchStuffResponse? {
        try {
            val response = api.searchStuffByKeyword(keyword)
            if (!response.isSuccessful || response.body() == null) throw HttpException(response)
            return response.body()

        } catch (httpEx: HttpException) {
            httpEx.printStackTrace()
        } catch (ioEx: IOException) {
            ioEx.printStackTrace()
        }

        // Null covers both HTTP and IO failures, so callers cannot tell them apart.
        return null
    }
}
