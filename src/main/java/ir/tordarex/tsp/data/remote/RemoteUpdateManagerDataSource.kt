/*
 * Asks ApiService for update information for a platform and returns the response body or null.
 * HTTP and I/O failures are printed and turned into null, while any other exception reaches the
 * caller.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.UpdateManagerDataSource
import ir.tordarex.tsp.data.model.UpdateResponse
import ir.tordarex.tsp.data.remote.networking.ApiService
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * RemoteUpdateManagerDataSource contains data related functions.
 */
class RemoteUpdateManagerDataSource @Inject constructor(
    private val api: ApiService
) : UpdateManagerDataSource {

    override suspend fun getUpdateInfo(platform: String): UpdateResponse? {
        return try {
            val response = api.getCheckUpdates(platform)
            if (response.isSuccessful) {
                // A successful response may still have a null body, so null here does not always
                // mean the request failed.
                response.body()
            } else {
                throw HttpException(response)
            }
        } catch (t: HttpException) {
            t.printStackTrace()
            null
        } catch (t: IOException) {
            t.printStackTrace()
            null
        }
    }
}
