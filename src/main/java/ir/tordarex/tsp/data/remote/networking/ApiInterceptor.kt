/*
 * Rewrites each outgoing OkHttp request before sending it, and may retry it once with refreshed
 * credentials. The Retrofit Invocation tag shows which service method made the call. That method's
 * service annotation supplies the base URL that replaces the localhost placeholder. Content-type
 * headers are always added, and a bearer token is added for an authorized user. A 401 reply
 * triggers a blocking refresh through AuthService: on success the new tokens are stored in
 * AppPreference and the request is replayed; on failure ACRA gets a silent report, stored
 * authentication is cleared and the session is ended in the background.
 */
package ir.tordarex.tsp.data.remote.networking

import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.AuthService
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.acra.ACRA
import retrofit2.Invocation

class ApiInterceptor(
    private val appPreference: AppPreference,
    private val authService: AuthService
) : Interceptor {

    /**
     * Holding this instance's lock for the whole call, including the blocking refresh, keeps
     * concurrent requests through this interceptor from refreshing tokens at the same time.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // Only requests built by Retrofit carry this tag. Without it, every annotation lookup
        // yields null and the URL stays as it is.
        val invocation =
            request.tag(Invocation::class.java)
        val invMethod = invocation?.method()
        val isCoreService = invMethod?.getAnnotation(CoreService::class.java)
        val isTSPGateway = invMethod?.getAnnotation(TSPGateway::class.java)
        val isTSPPortal = invMethod?.getAnnotation(TSPPortal::class.java)
        val isTSPValidator = invMethod?.getAnnotation(TSPValidator::class.java)
        // The placeholder host is swapped for the base URL of the annotated target service
        if (isCoreService != null) {
            val newRequestUrl =
                request.url.toString().replace("http://localhost", isCoreService.url)
            // The built request is discarded; what carries forward is the URL now set on the
            // builder.
            requestBuilder.url(newRequestUrl).build()
        } else if (isTSPGateway != null) {
            val newRequestUrl =
                request.url.toString().replace("http://localhost", isTSPGateway.url)
            requestBuilder.url(newRequestUrl).build()
            // Among the four services, only gateway requests get this key header.
            requestBuilder.addHeader("X-API-KEY", "YOUR_X_API_KEY")
        } else if (isTSPPortal != null) {
            val newRequestUrl =
                request.url.toString().replace("http://localhost", isTSPPortal.url)
            requestBuilder.url(newRequestUrl).build()
        } else if (isTSPValidator != null) {
            val newRequestUrl =
                request.url.toString().replace("http://localhost", isTSPValidator.url)
            requestBuilder.url(newRequestUrl).build()
        }

        requestBuilder.addHeader("Accept", "*/*")

        // The saved token read here is also what a refresh below starts from.
        if (appPreference.isUserAuthorized()) {
            val accessToken = appPreference.savedToken
            requestBuilder.addHeader("Authorization", "Bearer ${accessToken?.accessToken}")
        }

        val body = request.body
        val currentRequestMethod = request.method
        if (body != null) {
            // A multipart body gets a multipart header. Any other body, and a request with no
            // body, is labelled as JSON.
            if (body.contentType()!!.type == "multipart") {
                requestBuilder.addHeader("Content-Type", "multipart/form-data")
            } else {
                requestBuilder.addHeader("Content-Type", "application/json")
            }
        } else {
            requestBuilder.addHeader("Content-Type", "application/json")
        }
        // Re-applies the original method and body so that the rebuilt request keeps them.
        requestBuilder.method(currentRequestMethod, body)
        var newRequest = requestBuilder.build()
        var response = chain.proceed(newRequest)

        // On 401 try one token refresh and retry; if it fails, report it and end the session
        if (appPreference.isUserAuthorized() && response.code == 401) {
            val accessToken = appPreference.savedToken
            // runBlocking bridges to the suspend refresh because intercept must return
            // synchronously. Any exception becomes null and leads to the failure branch.
            val freshTokens = runBlocking {
                try {
                    authService.performRefreshTokenRequest(accessToken!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            if (freshTokens != null) {
                appPreference.saveUserAuthenticationInfo(freshTokens)

                // The first response is closed before proceeding again so that its connection is
                // released.
                response.close()

                // Removing the old header first leaves a single Authorization header carrying the
                // new token. The replayed response is returned even if it is another 401.
                requestBuilder.removeHeader("Authorization")
                requestBuilder.addHeader("Authorization", "Bearer ${freshTokens.accessToken}")
                newRequest = requestBuilder.build()
                response = chain.proceed(newRequest)
            } else {
                // Token values appear only as [redacted] when present. The client id, scope and
                // expiry time are reported as they are.
                ACRA.errorReporter.handleSilentException(
                    Exception(
                        "Token refresh failed:\n" +
                                "accessToken: ${if (accessToken?.accessToken != null) "[redacted]" else null}\n" +
                                "clientId: ${accessToken?.request?.clientId}\n" +
                                "refreshToken: ${if (accessToken?.refreshToken != null) "[redacted]" else null}\n" +
                                "idToken: ${if (accessToken?.idToken != null) "[redacted]" else null}\n" +
                                "scope: ${accessToken?.scope}\n" +
                                "accessTokenExpirationTime: ${accessToken?.accessTokenExpirationTime}\n" +
                                "occurrenceTime: ${Date()}\n"
                    )
                )
                appPreference.removeAuthenticationPrefs()
                if (accessToken != null) {
                    // The end-session call runs on a detached IO coroutine, so intercept returns
                    // the 401 response without waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        authService.performEndSessionRequest(appPreference.context, accessToken)
                    }
                }
            }
        }

        return response
    }
}
