package ir.tordarex.tsp

import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.ui.components.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsMainActivity() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { println("started " + it) }
        }
    }
}
