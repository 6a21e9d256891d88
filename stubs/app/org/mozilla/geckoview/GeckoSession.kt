// Stand-in for Mozilla GeckoView's GeckoSession. loadUri fetches the page over HTTP off the main thread and follows
// redirects itself; each redirect target is offered to the navigation delegate's onLoadRequest (DENY stops the load),
// and a target that is not http/https is not loaded. The delegates are called on the main thread, as Gecko does.
package org.mozilla.geckoview

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlin.concurrent.thread

class GeckoSession {
    var navigationDelegate: NavigationDelegate? = null
    var progressDelegate: ProgressDelegate? = null
    private var runtime: GeckoRuntime? = null
    private val main = Handler(Looper.getMainLooper())

    fun open(runtime: GeckoRuntime) {
        this.runtime = runtime
    }

    fun close() {
        runtime = null
    }

    fun loadUri(uri: String) {
        progressDelegate?.onPageStart(this, uri)
        fetch(uri)
    }

    private fun fetch(url: String) {
        thread(isDaemon = true) {
            // The next URL when the answer is a redirect, else null; success is whether the page came.
            var next: String? = null
            val success = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                val code = connection.responseCode
                val location = connection.getHeaderField("Location")
                (if (code >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() }
                connection.disconnect()
                if (code in 300..399 && location != null) next = URI(url).resolve(location).toString()
                code < 400
            } catch (e: Exception) {
                false
            }
            main.post { onFetched(next, success) }
        }
    }

    private fun onFetched(next: String?, success: Boolean) {
        if (runtime == null) return
        if (next == null) {
            progressDelegate?.onPageStop(this, success)
            return
        }
        val decision = navigationDelegate?.onLoadRequest(this, NavigationDelegate.LoadRequest(next))
        val scheme = URI(next).scheme
        if (decision?.value != AllowOrDeny.DENY && (scheme == "http" || scheme == "https")) fetch(next)
        else progressDelegate?.onPageStop(this, false)
    }

    interface NavigationDelegate {
        /**
         * This holds only the URI, while GeckoView's LoadRequest also tells whether the load is a
         * redirect and what triggered it.
         */
        class LoadRequest(@JvmField val uri: String)

        /** A null result lets the load go on. */
        fun onLoadRequest(session: GeckoSession, request: LoadRequest): GeckoResult<AllowOrDeny>? = null
    }

    interface ProgressDelegate {
        fun onPageStart(session: GeckoSession, url: String) {}
        fun onPageStop(session: GeckoSession, success: Boolean) {}
    }
}
