package ir.tordarex.tsp.data.remote

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.networking.ApiConfig
import ir.tordarex.tsp.data.remote.networking.ApiService
import ir.tordarex.tsp.di.AppModule
import ir.tordarex.tsp.standin.ServiceStandIn
import java.io.UncheckedIOException
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in on the build's port (waiting while another run holds it), a user signed in with the
 * password grant and the token saved where the app keeps it, and the app's own ApiService.
 */
class StandInSession {
    val app: Application = ApplicationProvider.getApplicationContext()
    val standIn: ServiceStandIn = startStandIn()
    val appPreference = AppModule().provideAppPreference(app)
    val api: ApiService

    init {
        appPreference.saveUserAuthenticationInfo(signIn())
        // Built only after the token is saved, so the ApiService starts with a signed-in user.
        api = ApiConfig.getApiService(appPreference, AppModule().provideAuthService(app))
    }

    fun close() = standIn.shutdown()

    private fun signIn(): TokenResponse {
        val auth = Uri.parse(Constants.API.AUTH_SERVICE_URL)
        // Both endpoints hang off the auth URL under connect/authorize and connect/token; only the
        // token endpoint is called.
        val config = AuthorizationServiceConfiguration(
            auth.buildUpon().appendPath("connect").appendPath("authorize").build(),
            auth.buildUpon().appendPath("connect").appendPath("token").build()
        )
        val request = TokenRequest.Builder(config, Constants.API.AuthConfig.CLIENT_ID).setGrantType("password")
            .setAdditionalParameters(mapOf("username" to standIn.accountPhone(), "password" to standIn.accountPassword()))
            .build()
        // The form carries client_id plus every parameter of the TokenRequest, including
        // grant_type=password and the added username and password.
        val form = FormBody.Builder().add("client_id", request.clientId)
        request.requestParameters.forEach { (k, v) -> form.add(k, v) }
        val json = OkHttpClient().newCall(
            Request.Builder().url(config.tokenEndpoint.toString()).post(form.build()).build()
        ).execute().use { it.body!!.string() }
        // Parsing against the original request ties the response to it, as AppAuth expects.
        return TokenResponse.Builder(request).fromResponseJsonString(json).build()
    }

    companion object {
        fun startStandIn(): ServiceStandIn {
            val port = Uri.parse(Constants.API.TSP_PORTAL_URL).port
            // A busy port shows up as UncheckedIOException. Waiting 200 ms up to 600 times gives
            // about two minutes, and then the final attempt lets its failure propagate.
            repeat(600) {
                try {
                    return ServiceStandIn.start(port)
                } catch (busy: UncheckedIOException) {
                    Thread.sleep(200)
                }
            }
            return ServiceStandIn.start(port)
        }
    }
}

/** Runs the main looper, letting background work run too, until [done]; fails after 20 s, saying [why]. */
fun settle(why: () -> String = { "" }, done: () -> Boolean) {
    // done is checked before the clock, so a condition that already holds returns at once; why is
    // evaluated only on timeout.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out ${why()}" }
        // The real sleep gives background threads time to run, and the idle then advances the main
        // looper 20 ms of virtual time.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
