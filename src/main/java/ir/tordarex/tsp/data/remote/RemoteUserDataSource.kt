/*
 * Wraps three ApiService user endpoints and turns each response into a nullable result. A
 * successful reply with a body returns that body. A non-2xx status, a missing body or an
 * IOException returns null after printing its stack trace. The same instance also acts as
 * CacheStore's remote source for UserConfig, and its fetch reuses getUserConfig.
 */
package ir.tordarex.tsp.data.remote

import ir.tordarex.tsp.data.CacheStore
import ir.tordarex.tsp.data.UserDataSource
import ir.tordarex.tsp.data.model.TaxPayerInquiryRequest
import ir.tordarex.tsp.data.model.TaxPayerInquiryResponse
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.remote.networking.ApiService
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

class RemoteUserDataSource @Inject
constructor(private val api: ApiService) : UserDataSource,
    CacheStore.CacheRemoteDataSource<UserConfig> {

    override suspend fun taxPayerInquiry(request: TaxPayerInquiryRequest): TaxPayerInquiryResponse? {
        try {
            val response = api.inquiryTaxPayer(request)
            // A 2xx reply with no body is treated like an HTTP error, so it lands in the catch
            // below. Exceptions other than HttpException and IOException are not caught and reach
            // the caller.
            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
            return response.body()
        } catch (e: HttpException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun getUserConfig(): UserConfig? {
        try {
            val response = api.getUserConfig()
            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
            return response.body()
        } catch (e: HttpException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    // Returns the config the server sends back, not the argument, so a failed update gives the
    // caller null instead of config.
    override suspend fun updateUserConfig(config: UserConfig): UserConfig? {
        try {
            val response = api.updateUserConfig(config)
            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
            return response.body()
        } catch (e: HttpException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun deleteUserConfig() {
        TODO("Not yet implemented")
    }

    // Gives CacheStore the same null-on-failure result as getUserConfig.
    override suspend fun fetch(): UserConfig? = getUserConfig()
}
