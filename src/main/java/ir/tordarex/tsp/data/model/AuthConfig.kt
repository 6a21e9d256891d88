/*
 * Gson-mapped authorization settings, with snake_case JSON keys bound to camelCase properties;
 * every field is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null.
 */
package ir.tordarex.tsp.data.model

import com.google.gson.annotations.SerializedName

data class AuthConfig(

    @SerializedName("client_id")
    val clientId: String? = null,

    @SerializedName("client_secret")
    val clientSecret: String? = null,

    @SerializedName("redirect_uri")
    val redirectUri: String? = null,

    @SerializedName("end_session_redirect_uri")
    val endSessionRedirectUri: String? = null,

    @SerializedName("issuer")
    val issuer: String? = null,

    @SerializedName("scopes")
    val scopes: String? = null,

    @SerializedName("jwks_uri")
    val jwksUri: String? = null,

    @SerializedName("openid_uri")
    val openidUri: String? = null
)
