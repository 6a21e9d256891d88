/*
 * Has no assertions, so the test passes unless something throws. texts and composeTexts walk the
 * classic view tree and the Compose semantics tree together, so text from both kinds of screen is
 * listed.
 */
package ir.tordarex.tsp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.ui.components.activity.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: the service stand-in on 127.0.0.1, then MainActivity under Robolectric; once it settles, prints the
 * texts the screen shows and writes target/start-FLAVOR.png. Run: mvn -Dstandin [-Dflavor=restaurant] test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val standIn = StandInSession.startStandIn()
        // finally shuts standIn down even if launching or drawing throws.
        try {
            // After launch, twenty idles of 100 ms move Robolectric's paused clock on by 2 s,
            // running delayed posts so replies and layout can land.
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
                // onActivity runs the block on the main thread, where views may be read and drawn.
                scenario.onActivity { activity ->
                    val root = activity.window.decorView
                    println("Screen texts (${BuildConfig.FLAVOR}):")
                    texts(root).forEach { println("  $it") }
                    // The sizes are at least 1 because createBitmap rejects zero, which a window
                    // that has not been laid out would give.
                    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    // Native graphics mode makes this draw real pixels.
                    root.draw(Canvas(bitmap))
                    val png = File("target/start-${BuildConfig.FLAVOR}.png")
                    // PNG is lossless, so the quality of 100 has no effect.
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Screenshot: ${png.absolutePath}")
                }
            }
        } finally {
            standIn.shutdown()
        }
    }

    /**
     * Invisible and gone views are skipped along with their children. The Compose check comes
     * before the ViewGroup one because the Compose host is itself a ViewGroup whose content is not
     * child views.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the unmerged tree, so each node's own Text and EditableText are listed once, parents
     * before children, with blank ones dropped.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() } +
            node.children.flatMap { composeTexts(it) }
}
