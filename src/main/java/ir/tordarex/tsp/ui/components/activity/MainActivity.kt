/*
 * Hosts the navigation graph, picks the first screen from the login state, offers an app update on
 * a fresh start, and lets code without a view show a snackbar. The latest created instance is held
 * weakly in the companion. showSnackbar reaches whichever activity was created last and does
 * nothing once it has been collected.
 */
package ir.tordarex.tsp.ui.components.activity

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.update.UpdateManager
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var updateManager: UpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the @Inject fields during super.onCreate, so they can be used from here on.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Replaced on each creation, so after a rotation the new instance receives the snackbars.
        current = WeakReference(this)
        // The nav_host_fragment in activity_main must be a NavHostFragment for this cast.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Set on every creation: the host has no graph of its own and restores its back stack onto this one.
        navController.graph = navController.navInflater.inflate(R.navigation.nav_graph).apply {
            // Read from AppPreference at every creation, so the next creation after logging out
            // starts at login.
            setStartDestination(if (appPreference.isUserAuthorized()) R.id.homeFragment else R.id.loginFragment)
        }
        // Only on a fresh start, not when the activity is recreated from saved state, so a
        // rotation does not offer the update again.
        if (savedInstanceState == null) lifecycleScope.launch { offerUpdate() }
    }

    /** A forced update can be neither declined nor dismissed; a declined one is not suggested again. */
    private suspend fun offerUpdate() {
        // A forced update skips the other checks; otherwise an available update is offered only
        // while suggestions are on, so a declined one returns here without a dialog.
        val forced = updateManager.isForceUpdate()
        if (!forced && !(updateManager.isUpdateAvailable() && appPreference.getSuggestUpdate())) return
        // Without a message the dialog keeps the default title and has no description.
        val message = updateManager.getUpdate()?.updateMessage
        MaterialAlertDialogBuilder(this)
            .setTitle(message?.title ?: getString(R.string.update))
            .setMessage(message?.description)
            .setCancelable(!forced)
            .setPositiveButton(R.string.update) { _, _ -> updateManager.executeUpdateAndInstall(this) }
            .apply { if (!forced) setNegativeButton(R.string.no) { _, _ -> appPreference.suggestUpdate(false) } }
            .show()
    }

    companion object {
        /**
         * Weak, so this static field does not keep a finished activity alive.
         */
        private var current = WeakReference<MainActivity>(null)

        fun showSnackbar(message: String) {
            // Anchored to the nav host view, and dropped when no activity is held.
            current.get()?.let { Snackbar.make(it.findViewById(R.id.nav_host_fragment), message, Snackbar.LENGTH_LONG).show() }
        }

        fun showSnackbar(@StringRes messageId: Int) {
            // Resolves the text with that activity's resources, then goes through the String
            // overload.
            current.get()?.let { showSnackbar(it.getString(messageId)) }
        }
    }
}
