/*
 * Shows the page named by the launching intent's data URI in a GeckoView, on a GeckoRuntime
 * injected by Hilt. onCreate opens a session on that runtime and attaches two delegates: one hands
 * non-http(s) links to other apps, and the other shows and hides the progress bar. It then binds
 * the session to the view and loads the URI, and onDestroy closes the session if one was made.
 */
package ir.tordarex.tsp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.databinding.ActivityBrowserBinding
import javax.inject.Inject
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession

@AndroidEntryPoint(AppCompatActivity::class)
class BrowserActivity : Hilt_BrowserActivity() {

    lateinit var binding: ActivityBrowserBinding

    @Inject
    lateinit var runtime: GeckoRuntime

    private lateinit var session: GeckoSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val uri: Uri? = intent.data
        // With no data URI this block is skipped: no session is opened and nothing loads.
        uri?.let {
            session = GeckoSession()
            session.open(runtime)
            session.navigationDelegate = object : GeckoSession.NavigationDelegate {
                override fun onLoadRequest(
                    session: GeckoSession,
                    request: GeckoSession.NavigationDelegate.LoadRequest
                ): GeckoResult<AllowOrDeny>? {
                    val url = request.uri
                    return when {
                        // A link with another scheme, such as mailto, goes to handleCustomScheme.
                        // When an app starts for it, the load is denied so GeckoView does not also
                        // try it. http, https and links no app can handle fall back to the
                        // delegate's default result.
                        isValidUri(url) && isCustomScheme(url) -> {
                            if (handleCustomScheme(url)) GeckoResult.fromValue(AllowOrDeny.DENY)
                            else super.onLoadRequest(
                                session,
                                request
                            )
                        }

                        else -> super.onLoadRequest(session, request)
                    }
                }
            }

            session.progressDelegate = object : GeckoSession.ProgressDelegate {
                override fun onPageStart(session: GeckoSession, url: String) {
                    super.onPageStart(session, url)
                    binding.progressBar.visibility = View.VISIBLE
                }

                // Hides the bar whether or not the load succeeded.
                override fun onPageStop(session: GeckoSession, success: Boolean) {
                    super.onPageStop(session, success)
                    binding.progressBar.visibility = View.GONE
                }
            }
            binding.geckoView.setSession(session)
            loadUrlInGeckoView(uri.toString())
        }
    }

    override fun onDestroy() {
        // The session only exists when the activity was started with a URL
        if (::session.isInitialized) {
            session.close()
        }
        super.onDestroy()
    }

    private fun loadUrlInGeckoView(url: String) {
        session.loadUri(url)
    }

    private fun isValidUri(url: String): Boolean {
        return try {
            // Uri.parse does not check syntax, so this mostly tests that the string has a scheme;
            // any exception yields false.
            Uri.parse(url).scheme != null
        } catch (e: Exception) {
            false
        }
    }

    private fun isCustomScheme(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme != null && uri.scheme != "http" && uri.scheme != "https"
    }


    /**
     * Returns true only when some activity resolves the ACTION_VIEW intent and is started.
     * Otherwise it logs and returns false, and the caller leaves the link to GeckoView.
     */
    private fun handleCustomScheme(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            true
        } else {
            Log.d("BrowserActivity", "No activity found to handle URL: $url")
            false
        }
    }
}
