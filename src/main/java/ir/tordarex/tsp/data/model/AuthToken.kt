/*
 * Wraps an AppAuth TokenResponse in a Serializable holder whose token defaults to null.
 */
package ir.tordarex.tsp.data.model

import net.openid.appauth.TokenResponse
import java.io.Serializable

data class AuthToken(
    val token: TokenResponse? = null
) : Serializable
