package ir.tordarex.tsp

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.ui.components.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsAtLoginWithoutSavedToken() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                val navHost = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                assertEquals(R.id.loginFragment, navHost.navController.currentDestination?.id)
            }
        }
    }
}
