package ir.tordarex.tsp.ui.components.activity

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.local.preference.AppPreference
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var appPreference: AppPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        current = WeakReference(this)
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        if (savedInstanceState == null) {
            navController.graph = navController.navInflater.inflate(R.navigation.nav_graph).apply {
                setStartDestination(if (appPreference.isUserAuthorized()) R.id.homeFragment else R.id.loginFragment)
            }
        }
    }

    companion object {
        private var current = WeakReference<MainActivity>(null)

        fun showSnackbar(message: String) {
            current.get()?.let { Snackbar.make(it.findViewById(R.id.nav_host_fragment), message, Snackbar.LENGTH_LONG).show() }
        }

        fun showSnackbar(@StringRes messageId: Int) {
            current.get()?.let { showSnackbar(it.getString(messageId)) }
        }
    }
}
