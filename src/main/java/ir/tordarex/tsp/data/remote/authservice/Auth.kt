/*
 * Runs the app's OpenID Connect sign-in through AppAuth. It builds the client settings from
 * constants, fetches and caches the provider's discovery document, and builds and launches
 * authorization and end-session requests in either an in-app browser or AppAuth's default browser.
 * It also exchanges an authorization code, a password or a refresh token for tokens.
 * `performAuthorizationRequest` stores the request it launches, and `performTokenRequest` later
 * reads that request's nonce and code verifier. The code exchange therefore has to run on the same
 * instance after the authorization call, which `getInstance` helps by handing out one shared
 * object.
 */
package ir.tordarex.tsp.data.remote.authservice

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.gson.JsonSyntaxException

import ir.tordarex.tsp.BrowserActivity
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.model.AuthConfig
import ir.tordarex.tsp.ui.components.activity.RedirectReceiverActivity

import java.net.HttpURLConnection
import java.net.URL

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import net.openid.appauth.AppAuthConfiguration

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.HttpException
import retrofit2.Response

class Auth(val mContext: Context) : AuthService {

    /**
     * Built on the first `readBaseConfiguration` call and never reset, so every later call returns
     * this same object.
     */
    private var mConfig: AuthConfig? = null
    /**
     * Stays null until a discovery fetch succeeds, so a failed fetch is tried again on the next
     * call instead of being cached.
     */
    private var mServiceConfiguration: AuthorizationServiceConfiguration? = null
    /**
     * Set by `performAuthorizationRequest`. If a code exchange runs before any authorization on
     * this instance, its nonce and code verifier are sent as null.
     */
    private var mAuthRequest: AuthorizationRequest? = null
    /**
     * Holds the message of an `InvalidConfigurationException` caught while the constructor reads
     * the configuration.
     */
    private var configurationError: String? = null

    /**
     * AppAuth speaks https only. A plain-http auth host (the service stand-in of a test build) is
     * reached through a connection builder that allows it, and its issuer is not held to https;
     * an https host keeps AppAuth's defaults.
     */
    private val appAuthConfiguration: AppAuthConfiguration =
        if (Constants.API.AUTH_SERVICE_URL.startsWith("http:"))
            /**
             * The connection builder opens the URL with a plain `HttpURLConnection`, so http URIs
             * are accepted as well as https.
             */
            AppAuthConfiguration.Builder()
                .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
                .setSkipIssuerHttpsCheck(true)
                .build()
        else AppAuthConfiguration.DEFAULT

    /**
     * Carries a reason and optionally the underlying cause.
     */
    class InvalidConfigurationException : Exception {
        constructor(reason: String) : super(reason)
        constructor(reason: String, cause: Throwable) : super(reason, cause)
    }

    /**
     * The configuration exception is caught and recorded, so constructing an `Auth` does not fail
     * because of it.
     */
    init {
        try {
            readBaseConfiguration()
        } catch (ex: InvalidConfigurationException) {
            configurationError = ex.message
        }
    }

    @Throws(JsonSyntaxException::class, InvalidConfigurationException::class)
    override fun readBaseConfiguration(): AuthConfig? {
        // Lazy, one-time build: on the first call the constants are copied into an `AuthConfig`,
        // and later calls skip this block.
        if (mConfig == null) {
            mConfig = AuthConfig(
                Constants.API.AuthConfig.CLIENT_ID,
                Constants.API.AuthConfig.CLIENT_SECRET,
                Constants.API.AuthConfig.REDIRECT_URI,
                Constants.API.AuthConfig.END_SESSION_REDIRECT_URI,
                Constants.API.AuthConfig.ISSUER,
                Constants.API.AuthConfig.SCOPES,
                Constants.API.AuthConfig.JWKS_URI,
                Constants.API.AuthConfig.OPENID_URI
            )
        }
        return mConfig
    }

    @Throws(Exception::class)
    override suspend fun authorizationConfigurationRequest(): AuthorizationServiceConfiguration? {
        if (mServiceConfiguration == null) {
            // Suspends until the AppAuth callback fires, then resumes exactly once with the
            // configuration or an error. A failure propagates to the caller, and the field stays
            // null.
            mServiceConfiguration = suspendCancellableCoroutine { cont ->
                val config = readBaseConfiguration()
                AuthorizationServiceConfiguration.fetchFromUrl(
                    Uri.parse(config?.openidUri!!),
                    object :
                        AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                        override fun onFetchConfigurationCompleted(
                            serviceConfiguration: AuthorizationServiceConfiguration?,
                            exception: AuthorizationException?
                        ) {
                            // Both checks are needed. A callback with no exception but a null
                            // configuration still fails, so a successful return is never null.
                            if (exception == null && serviceConfiguration != null)
                                cont.resume(serviceConfiguration)
                            else {
                                // Logs the literal text "null" when there is no exception object.
                                Log.i(TAG, exception?.message.toString())
                                cont.resumeWithException(
                                    exception ?: Exception("Service configuration is null")
                                )
                            }
                        }
                    },
                    appAuthConfiguration.connectionBuilder
                )
            }
        }
        return mServiceConfiguration
    }

    @Throws(InvalidConfigurationException::class)
    override suspend fun obtainAuthorizationCodeRequest(): AuthorizationRequest.Builder {
        val openIdConfig = authorizationConfigurationRequest()
        val config = readBaseConfiguration()

        // Returned unbuilt so the caller can add parameters before calling `build()`. Discovery
        // runs first because the builder needs the fetched endpoints, and the scopes come from the
        // cached config.
        return AuthorizationRequest.Builder(
            openIdConfig!!,
            config?.clientId!!,
            "code",  // the response_type value: we want a code
            Uri.parse(config.redirectUri!!)
        )
            .setScopes(config.scopes)
    }

    /**
     *  This method will call companies auth server
     */
    override fun performAuthorizationRequest(
        context: Context,
        authRequest: AuthorizationRequest
    ) {
        // Stored before launch so the later code exchange uses this request's nonce and PKCE
        // verifier.
        mAuthRequest = authRequest
        val completedBusinessIntent: Intent =
            Intent(context, RedirectReceiverActivity::class.java)
        // Manage AppPOS state to load internal browser instead of external

        if (Constants.Analytics.isPos())
            // On a POS device the page opens in the app's own `BrowserActivity` instead of the
            // browser AppAuth would choose.
            performAuthorizationRequestViaInternalBrowser(
                context,
                completedBusinessIntent,
                authRequest
            )
        else {
            // A new `AuthorizationService` is created for each call, using the http-tolerant
            // connection builder when the host is plain http.
            val authService = AuthorizationService(context, appAuthConfiguration)
            // Request code 0 and `FLAG_MUTABLE` let the result be filled into the intent for
            // `RedirectReceiverActivity` when the flow completes.
            authService.performAuthorizationRequest(
                mAuthRequest!!,
                PendingIntent.getActivity(
                    context, 0,
                    completedBusinessIntent, PendingIntent.FLAG_MUTABLE
                )
            )
        }
    }

    /**
     * Wraps `BrowserActivity` as the auth intent inside AppAuth's management activity, which still
     * owns the flow and sends the result through the completion `PendingIntent`.
     */
    private fun performAuthorizationRequestViaInternalBrowser(
        context: Context, redirectIntent: Intent,
        authorizationRequest: AuthorizationRequest
    ) {
        val completedBusinessIntent =
            PendingIntent.getActivity(context, 0, redirectIntent, PendingIntent.FLAG_MUTABLE)

        val uri = authorizationRequest.toUri()
        val browserIntent =
            Intent(context, BrowserActivity::class.java)
        browserIntent.action = Intent.ACTION_VIEW
        browserIntent.data = uri

        // Passes `mContext` and the `mAuthRequest` field rather than the parameters. Both match
        // here only because `performAuthorizationRequest` set the field just before.
        val intent = AuthorizationManagementActivity.createStartIntent(
            mContext, mAuthRequest,
            browserIntent, completedBusinessIntent, null
        )
        // Needed because `mContext` may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    @Throws(Exception::class)
    override suspend fun performTokenRequest(code: String, scope: String): TokenResponse {

        val openIdConfig = authorizationConfigurationRequest()
        val config = readBaseConfiguration()

        // The client secret travels as an extra form parameter. The nonce and verifier must come
        // from the same request that produced `code`.
        val tokenRequest: TokenRequest =
            TokenRequest.Builder(openIdConfig!!, config?.clientId!!)
                .setRedirectUri(Uri.parse(config.redirectUri))
                .setAuthorizationCode(code)
                .setNonce(mAuthRequest?.nonce)
                .setGrantType("authorization_code")
                .setCodeVerifier(mAuthRequest?.codeVerifier)
                .setAdditionalParameters(mapOf(Pair("client_secret", config.clientSecret)))
                .setScopes(scope)
                .build()
        // Bridges AppAuth's callback into a suspension. The callback resumes it once, with either
        // the response or the exception.
        return suspendCancellableCoroutine { cont ->
            val accessTokenRequest = {
                AuthorizationService(mContext, appAuthConfiguration).performTokenRequest(
                    tokenRequest,
                    object : AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                            response: TokenResponse?, exception: AuthorizationException?
                        ) {
                            if (exception == null && response != null) {
                                cont.resume(response)
                            } else {
                                Log.i(TAG, exception?.message.toString())
                                cont.resumeWithException(exception ?: Exception("Token response is null"))
                            }
                        }
                    }
                )
            }
            // The lambda is invoked at once, so the request starts as soon as the coroutine
            // suspends.
            accessTokenRequest()
        }

    }

    @Throws(Exception::class)
    override suspend fun performPasswordTokenRequest(phone: String, password: String): TokenResponse {
        val openIdConfig = authorizationConfigurationRequest()
        val config = readBaseConfiguration()

        // Resource-owner password grant. The phone number is sent as `username`, alongside the
        // password and client secret.
        val tokenRequest: TokenRequest =
            TokenRequest.Builder(openIdConfig!!, config?.clientId!!)
                .setGrantType("password")
                .setScopes(config.scopes)
                .setAdditionalParameters(
                    mapOf(
                        Pair("username", phone),
                        Pair("password", password),
                        Pair("client_secret", config.clientSecret)
                    )
                )
                .build()
        // The token endpoint is called directly, so a refused sign-in comes back with its HTTP
        // status (HttpException) and a network failure as an IOException.
        val form = FormBody.Builder().add("client_id", tokenRequest.clientId)
        // For example, the form becomes `client_id`, then `grant_type=password`, `scope`,
        // `username`, `password` and `client_secret` taken from the request's parameters.
        tokenRequest.requestParameters.forEach { (name, value) -> form.add(name, value) }
        // The blocking `execute()` runs on the IO dispatcher so the calling thread is not blocked.
        val json = withContext(Dispatchers.IO) {
            // A new `OkHttpClient` is created for every password sign-in.
            OkHttpClient().newCall(
                Request.Builder().url(tokenRequest.configuration.tokenEndpoint.toString())
                    .post(form.build()).build()
            ).execute().use { response ->
                if (!response.isSuccessful) throw HttpException(Response.error<Any>(response.body!!, response))
                // The body is read inside `use`, before the response is closed.
                response.body!!.string()
            }
        }
        // Parses the JSON against the request it answers. Malformed JSON throws here instead of
        // returning a partial token.
        return TokenResponse.Builder(tokenRequest).fromResponseJsonString(json).build()
    }

    @Throws(Exception::class)
    override suspend fun performRefreshTokenRequest(accessToken: TokenResponse): TokenResponse {
        // Reuses the discovery result stored in the original token's request, so refreshing
        // triggers no new discovery fetch.
        val openIdConfig = accessToken.request.configuration
        val config = readBaseConfiguration()

        // The nonce and code verifier are copied from the token's original request. After a
        // password sign-in these are null.
        val tokenRequest: TokenRequest =
            TokenRequest.Builder(openIdConfig, config?.clientId!!)
                .setRefreshToken(accessToken.refreshToken)
                .setNonce(accessToken.request.nonce)
                .setGrantType("refresh_token")
                .setCodeVerifier(accessToken.request.codeVerifier)
                .setAdditionalParameters(mapOf(Pair("client_secret", config.clientSecret)))
                .build()

        // Same callback-to-suspension bridge as the code exchange.
        return suspendCancellableCoroutine { cont ->
            val accessTokenRequest = {
                AuthorizationService(mContext, appAuthConfiguration).performTokenRequest(
                    tokenRequest,
                    object : AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                            response: TokenResponse?, exception: AuthorizationException?
                        ) {
                            if (exception == null && response != null) {
                                cont.resume(response)
                            } else {
                                Log.i(TAG, exception?.message.toString())
                                cont.resumeWithException(exception ?: Exception("Token response is null"))
                            }
                        }
                    }
                )
            }
            accessTokenRequest()
        }

    }

    /**
     * Returned unbuilt. The ID token is sent as a hint, and the user returns to the configured
     * post-logout URI.
     */
    override suspend fun obtainEndSessionRequest(accessToken: TokenResponse): EndSessionRequest.Builder {
        val openIdConfig = accessToken.request.configuration
        val config = readBaseConfiguration()
        return EndSessionRequest.Builder(openIdConfig)
            .setIdTokenHint(accessToken.idToken)
            .setPostLogoutRedirectUri(Uri.parse(config?.endSessionRedirectUri))
    }

    /**
     * Mirrors `performAuthorizationRequest`: on POS the in-app browser is used, otherwise
     * AppAuth's default browser, and both routes report to `RedirectReceiverActivity`.
     */
    override suspend fun performEndSessionRequest(context: Context, accessToken: TokenResponse) {
        val endSessionRequest = obtainEndSessionRequest(accessToken)
            .build()
        val completeBusinessIntent: Intent =
            Intent(context, RedirectReceiverActivity::class.java)
        // Manage AppPOS state to load internal browser instead of external
        if (Constants.Analytics.isPos())
            performEndSessionRequestViaInternalBrowser(
                context,
                completeBusinessIntent,
                endSessionRequest
            )
        else {
            val authService = AuthorizationService(context, appAuthConfiguration)
            // Uses the same request code and mutable flag as the authorization launch.
            authService.performEndSessionRequest(
                endSessionRequest,
                PendingIntent.getActivity(
                    context, 0,
                    completeBusinessIntent, PendingIntent.FLAG_MUTABLE
                )
            )
        }

    }

    /**
     * Same wrapping as the internal authorization path, but it passes the `endSessionRequest`
     * argument directly.
     */
    private fun performEndSessionRequestViaInternalBrowser(
        context: Context, redirectIntent: Intent,
        endSessionRequest: EndSessionRequest
    ) {
        val completeBusinessIntent =
            PendingIntent.getActivity(context, 0, redirectIntent, PendingIntent.FLAG_MUTABLE)

        val uri = endSessionRequest.toUri()
        val browserIntent: Intent =
            Intent(context, BrowserActivity::class.java)
        browserIntent.action = Intent.ACTION_VIEW
        browserIntent.data = uri

        val intent = AuthorizationManagementActivity.createStartIntent(
            mContext, endSessionRequest,
            browserIntent, completeBusinessIntent, null
        )
        // The new-task flag is required for the same reason as in the authorization path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    companion object {
        private const val TAG = "AUTH"

        /**
         * Volatile so a write from one thread is seen by another thread's unlocked null check.
         */
        @Volatile
        private var mInstance: Auth? = null

        /**
         * Only the first call's context is kept. Later calls return the existing instance and
         * ignore their argument.
         */
        fun getInstance(context: Context): Auth {
            if (mInstance == null)
                synchronized(this) {
                    // Checked again inside the lock, so two first calls at once build one instance.
                    if (mInstance == null) mInstance = Auth(context)
                }
            return mInstance!!
        }
    }
}
