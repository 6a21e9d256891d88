/*
 * Asks the system ConnectivityManager afresh on each call and keeps no state.
 */
package ir.tordarex.tsp.utils.onlinechecker

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Tells whether the device has a connected active network.
 */
class OnlineChecker @Inject constructor(@ApplicationContext private val context: Context) {
    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which == true turns into false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
