/*
 * Builds the Retrofit ApiService that the remote data sources call. Every request passes through
 * the auth interceptor, then the retry interceptor, then logging, with 10-second connect, read and
 * write timeouts. JSON is mapped by a lenient Gson that skips the fields picked out by
 * AnnotationExclusionStrategy.
 */
package ir.tordarex.tsp.data.remote.networking

import com.google.gson.GsonBuilder
import ir.tordarex.tsp.BuildConfig
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.AuthService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiConfig {

    companion object {

        fun getApiService(appPreference: AppPreference, auth: AuthService): ApiService {
            // Logs full request and response bodies only in debug builds. Release builds log
            // nothing.
            val loggingInterceptor = HttpLoggingInterceptor()
                .setLevel(
                    if (BuildConfig.DEBUG)
                        HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                )
            // OkHttp runs application interceptors in the order they are added. The auth
            // interceptor therefore wraps every retry attempt, and logging, being last, records
            // each attempt separately.
            val client = OkHttpClient.Builder()
                .addInterceptor(ApiInterceptor(appPreference, auth))
                .addInterceptor(
                    RetryPolicyInterceptor(
                        maxRetries = Constants.HardCoded.RETRY_MAX,
                        retryDelayMillis = Constants.HardCoded.RETRY_DELAY_MILLIS,
                        retryStrategy = Constants.HardCoded.RETRY_POLICY
                    )
                )
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .build()
            val gson = GsonBuilder()
                .setExclusionStrategies(AnnotationExclusionStrategy())
                .setLenient()
                .create()

            // Each call to getApiService builds a new OkHttpClient, Gson and service, so separate
            // calls do not share a connection pool.
            return Retrofit.Builder()
                .baseUrl("http://localhost")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build().create(ApiService::class.java)
        }
    }
}
