/*
 * Declares the OpenID authorization steps the app relies on. These are reading its base
 * AuthConfig, discovering the server configuration, building and launching an authorization
 * request, getting tokens from a code or from a phone-and-password pair, refreshing tokens, and
 * ending the session. Requests come back as AppAuth builders so callers can adjust them before
 * use.
 */
package ir.tordarex.tsp.data.remote.authservice

import android.content.Context
import ir.tordarex.tsp.data.model.AuthConfig
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenResponse

interface AuthService {

    fun readBaseConfiguration(): AuthConfig?

    @Throws(Auth.InvalidConfigurationException::class)
    suspend fun obtainAuthorizationCodeRequest(): AuthorizationRequest.Builder

    fun performAuthorizationRequest(
        context: Context,
        authRequest: AuthorizationRequest
    )

    /**
     * The result is nullable, so callers must handle a missing server configuration.
     */
    suspend fun authorizationConfigurationRequest(): AuthorizationServiceConfiguration?

    suspend fun performTokenRequest(
        code: String,
        scope: String
    ): TokenResponse

    suspend fun obtainEndSessionRequest(accessToken: TokenResponse): EndSessionRequest.Builder
    suspend fun performEndSessionRequest(context: Context, accessToken: TokenResponse)
    suspend fun performRefreshTokenRequest(accessToken: TokenResponse): TokenResponse

    /**
     * Signs in with the phone number and password (password grant).
     */
    suspend fun performPasswordTokenRequest(phone: String, password: String): TokenResponse
}
