/*
 * Drives the real sign-in screens and auth code against ServiceStandIn, which is started before
 * each test and shut down after it. Compose tests type into fields found by their label strings.
 * The browser and redirect tests build activities by hand and read the intents those activities
 * start. The refresh test sends requests through ApiInterceptor with a saved token. Waits go
 * through settle with a condition, because replies arrive on other threads and on the main looper.
 */
package ir.tordarex.tsp

import android.content.Intent
import ir.tordarex.tsp.data.remote.settle
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.AuthService
import ir.tordarex.tsp.data.remote.networking.ApiInterceptor
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.standin.ServiceStandIn
import ir.tordarex.tsp.ui.components.activity.MainActivity
import ir.tordarex.tsp.ui.components.activity.RedirectReceiverActivity
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import net.openid.appauth.TokenResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in, the in-app browser, the redirect and the token's refresh, against the service stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var standIn: ServiceStandIn
    private val app get() = ApplicationProvider.getApplicationContext<TspApplication>()
    /**
     * This is a getter, so each read builds a fresh AppPreference over the stored values and the
     * asserts see what the app saved.
     */
    private val prefs get() = AppPreference(app)

    @Before
    fun startStandIn() {
        standIn = StandInSession.startStandIn()
    }

    @After
    fun stopStandIn() = standIn.shutdown()


    /**
     * Starts block on the main dispatcher and waits through settle until it completes.
     * getCompleted then returns its value or rethrows its failure.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val job: Deferred<T> = CoroutineScope(Dispatchers.Main).async { block() }
        settle { job.isCompleted }
        // getCompleted is an experimental coroutine call, hence the suppression.
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    /** The app's singleton AuthService, as Hilt injects it. */
    private fun authService(): AuthService = Robolectric.buildActivity(RedirectReceiverActivity::class.java).create().get().auth

    /**
     * onNodeWithText fails unless exactly one node carries the text, so each label must be unique
     * on screen.
     */
    private fun signIn(phone: String, password: String) {
        compose.onNodeWithText(app.getString(R.string.phone_number)).performTextInput(phone)
        compose.onNodeWithText(app.getString(R.string.password)).performTextInput(password)
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
    }

    @Test
    fun signsInWithPhoneAndPasswordAndOpensHome() {
        val navHost = compose.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The screen must start at login for the form to be there.
        assertEquals(R.id.loginFragment, navHost.navController.currentDestination?.id)
        signIn(standIn.accountPhone(), standIn.accountPassword())
        // Waits until navigation reaches home, the sign-in's success path.
        settle { navHost.navController.currentDestination?.id == R.id.homeFragment }
        assertNotNull(prefs.savedToken?.accessToken)
    }

    @Test
    fun loginFormShowsFieldErrors() {
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        // Both fields are required: an empty phone (and password) shows the field's error and sends nothing.
        assertEquals(2, compose.onAllNodesWithText(app.getString(R.string.its_empty)).fetchSemanticsNodes().size)
        // Four digits are too few, so the length error shows instead of a request.
        compose.onNodeWithText(app.getString(R.string.phone_number)).performTextInput("0912")
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        compose.onNodeWithText(app.getString(R.string.phone_number_should_be_11_digits)).assertExists()

        // The field is now found by its text. Appending the account number from index 4 gives the
        // full number when that number begins with the same four digits.
        compose.onNodeWithText("0912").performTextInput(standIn.accountPhone().substring(4))
        compose.onNodeWithText(app.getString(R.string.password)).performTextInput("wrong")
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        // This error comes back only after a round trip, so the test waits for it, unlike the
        // local checks above.
        settle { compose.onAllNodesWithText(app.getString(R.string.invalid_password)).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(prefs.isUserAuthorized())
    }

    @Test
    fun aServerErrorOnSignInIsShown() {
        // Fetched from the running standIn first, so that the failing server can serve the same
        // discovery document.
        val discovery = OkHttpClient().newCall(Request.Builder().url(Constants.API.AuthConfig.OPENID_URI).build())
            .execute().use { it.body!!.string() }
        // Frees the port for the failing server.
        standIn.shutdown()
        // The sign-in host answers its discovery as before, then fails the token request.
        val failing = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.method == "GET") MockResponse().setBody(discovery) else MockResponse().setResponseCode(500)
            }
            // It uses the same address and port as standIn, so the app's configured URIs reach
            // this server unchanged.
            start(InetAddress.getByName("127.0.0.1"), standIn.port())
        }
        try {
            signIn(standIn.accountPhone(), standIn.accountPassword())
            settle { compose.onAllNodesWithText(app.getString(R.string.an_error_occurred)).fetchSemanticsNodes().isNotEmpty() }
            assertFalse(prefs.isUserAuthorized())
        } finally {
            failing.shutdown()
        }
    }

    @Test
    fun browserEndsInRedirectReceiverWhichSavesTheTokenAndOpensMain() {
        val auth = authService()
        // obtainAuthorizationCodeRequest suspends, so it runs through onMain.
        val request = onMain { auth.obtainAuthorizationCodeRequest().build() }
        auth.performAuthorizationRequest(app, request)
        // Robolectric only records started activities, so the browser is built by hand with the
        // request's URI.
        val browserIntent = Intent(app, BrowserActivity::class.java).setAction(Intent.ACTION_VIEW).setData(request.toUri())
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, browserIntent).setup().get()

        var redirect: Intent? = null
        // Polls the browser's started intents until the redirect appears.
        settle { redirect = shadowOf(browser).nextStartedActivity; redirect != null }
        assertEquals(View.GONE, browser.binding.progressBar.visibility) // the page's stop was seen
        val uri = redirect!!.data!!
        assertEquals("auth", uri.getQueryParameter("action"))
        // The state must match the request's, which ties the redirect to this request.
        assertEquals(request.state, uri.getQueryParameter("state"))
        // The manifest must route the redirect intent to RedirectReceiverActivity.
        assertTrue(app.packageManager.queryIntentActivities(redirect!!, 0)
            .any { it.activityInfo.name == RedirectReceiverActivity::class.java.name })

        while (shadowOf(browser).nextStartedActivity != null) Unit // AppAuth's own start of its management activity
        // The redirect is handed to the receiver as its launch intent.
        val receiver = Robolectric.buildActivity(RedirectReceiverActivity::class.java, redirect).setup().get()
        var next: Intent? = null
        // The next start may come later than setup, so the test polls for it.
        settle { next = shadowOf(receiver).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        // The token exchange must have stored an access token.
        assertNotNull(prefs.savedToken?.accessToken)
    }

    @Test
    fun logoutRedirectOpensMain() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Constants.API.AuthConfig.END_SESSION_REDIRECT_URI))
        val receiver = Robolectric.buildActivity(RedirectReceiverActivity::class.java, intent).setup().get()
        // Read without waiting, so the receiver must start MainActivity during setup itself.
        val next = shadowOf(receiver).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The task is cleared, so back does not return to the receiver.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndAFailedRefreshClearsIt() {
        val auth = authService()
        // A client with only ApiInterceptor, which reads tokens from prefs and refreshes them
        // through auth.
        val client = OkHttpClient.Builder().addInterceptor(ApiInterceptor(prefs, auth)).build()
        // Saves the token as the current sign-in, sends one request and returns its status code.
        val call = { token: TokenResponse ->
            prefs.saveUserAuthenticationInfo(token)
            // The interceptor blocks its thread on the refresh, which AppAuth ends on the main looper.
            val response = Executors.newSingleThreadExecutor().submit<Int> {
                client.newCall(Request.Builder().url("${standIn.url()}/portal/core/stuff").build()).execute().use { it.code }
            }
            settle { response.isDone }
            response.get()
        }
        // A real token from standIn, obtained with the account's phone and password.
        val signedIn = onMain { auth.performPasswordTokenRequest(standIn.accountPhone(), standIn.accountPassword()) }
        // Makes standIn treat that token as expired, so the next request needs a refresh.
        standIn.expireTokens()
        assertEquals(200, call(signedIn))
        // The refresh stored a new access token.
        assertNotEquals(signedIn.accessToken, prefs.savedToken?.accessToken)

        // Built on the same request, but with tokens that standIn never issued, so the refresh
        // fails.
        val unknownRefresh = TokenResponse.Builder(signedIn.request).setTokenType("Bearer")
            .setAccessToken("unknown").setRefreshToken("unknown").build()
        // The failed refresh ends as a 401 and clears the stored sign-in.
        assertEquals(401, call(unknownRefresh))
        assertFalse(prefs.isUserAuthorized())
    }
}
