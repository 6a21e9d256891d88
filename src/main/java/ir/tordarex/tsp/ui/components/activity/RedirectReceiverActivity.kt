/*
 * Handles a redirect URI whose action query parameter selects what happens. For auth, the code and
 * scope parameters are exchanged for tokens through AuthService inside lifecycleScope. The
 * response is saved to AppPreference and MainActivity is started in a cleared task, while any
 * failure shows a toast and ends the task. Every other action goes straight to MainActivity. A
 * missing or non-hierarchical URI leaves the activity open with nothing started.
 */
package ir.tordarex.tsp.ui.components.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.AuthService
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

@AndroidEntryPoint(AppCompatActivity::class)
class RedirectReceiverActivity : Hilt_RedirectReceiverActivity() {

    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var auth: AuthService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects appPreference and auth during super.onCreate, so handleAuth must run after
        // it.
        handleAuth()
    }

    private fun handleAuth() {
        val uri = intent.data
        if (uri != null) {
            if (uri.isHierarchical) {
                val action = uri.getQueryParameter("action")

                if (action == "auth") {

                    // A missing parameter becomes the string "null" through toString rather than
                    // stopping here.
                    val code = uri.getQueryParameter("code").toString()
                    val scope = uri.getQueryParameter("scope").toString()

                    lifecycleScope.launch {
                        try {
                            val response: TokenResponse? = auth.performTokenRequest(code, scope)

                            if (response != null) {
                                appPreference.saveUserAuthenticationInfo(response)
                                val mainActivity = Intent(applicationContext, MainActivity::class.java)
                                moveToIntent(mainActivity)
                            } else {
                                // Throwing sends a null response into the same catch, where it
                                // gets the generic message.
                                throw Exception("Token Response is Null!")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                            // Only an ID token validation failure gets the message asking the user
                            // to set the device time; every other error gets the generic one.
                            if (e is AuthorizationException && e.code == AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR.code) {
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.please_set_time_correctly),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    R.string.something_went_wrong,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            // Closes this activity and removes its task after either message.
                            finishAndRemoveTask()
                        }
                    }

                } else if (action == "logout") {
                    val mainActivity = Intent(this, MainActivity::class.java)
                    moveToIntent(mainActivity)
                } else {
                    val mainActivity = Intent(this, MainActivity::class.java)
                    moveToIntent(mainActivity)
                }
            }
        }
    }


    private fun moveToIntent(intent: Intent) {
        // NEW_TASK combined with CLEAR_TASK clears the existing task before the target starts, so
        // the target becomes the root and this activity is gone.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
