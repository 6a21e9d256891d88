/*
 * Checks where MainActivity's navigation starts: at login with nothing set up, and at home while a
 * StandInSession is open.
 */
package ir.tordarex.tsp

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.ui.components.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsAtLoginWithoutSavedToken() = assertStartDestination(R.id.loginFragment)

    @Test
    fun startsAtHomeWithSavedToken() {
        val session = StandInSession()
        try {
            assertStartDestination(R.id.homeFragment)
        } finally {
            // Closed in finally, so a failing assertion does not leave the session behind for
            // later tests.
            session.close()
        }
    }

    /**
     * Reads the destination right after launch, on the main thread; a null destination fails as a
     * mismatch.
     */
    private fun assertStartDestination(expected: Int) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                val navHost = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                assertEquals(expected, navHost.navController.currentDestination?.id)
            }
        }
    }
}
