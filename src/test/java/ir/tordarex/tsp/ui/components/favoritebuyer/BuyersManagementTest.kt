/*
 * Tests the favourite-buyers screen of a MainActivity launched through ActivityScenario. It uses a
 * Compose rule with no content of its own, so the finders search the Compose content the activity
 * hosts. Setup launches the activity and opens the screen from home, waiting for a buyer the
 * service starts with. The tests then search, refresh, add, edit and delete, and check both the
 * rendered nodes and the buyer list held by StandInSession's service. View lookups and clicks go
 * through scenario.onActivity, and the offline test reopens the screen after cutting the service
 * and the network.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer

import android.content.Context
import ir.tordarex.tsp.data.remote.settle
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.semantics.ProgressBarRangeInfo.Companion.Indeterminate
import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.ui.components.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favourite-buyers screen, opened from home by a signed-in user, against the service stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuyersManagementTest {
    /**
     * An empty compose rule sets no content; nodes come from whatever Compose hierarchy the
     * launched activity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Created at construction, before launch() starts the activity against it.
     */
    private val s = StandInSession()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Every test therefore starts on the buyers screen with the initial list shown.
        openFromHome()
    }

    private fun openFromHome() {
        settle { view<View>(R.id.button_favorite_buyers) != null }
        scenario.onActivity { it.findViewById<View>(R.id.button_favorite_buyers).performClick() }
        // The service starts with two buyers, Parsian Trading Co. and Ali Karimi, in that order;
        // the counts and lists asserted below depend on that.
        shows("Parsian Trading Co.")
    }

    @After
    fun close() {
        scenario.close()
        s.close()
    }


    /**
     * Waits until the presence of the text equals shown, so passing false waits for it to
     * disappear.
     */
    private fun shows(text: String, shown: Boolean = true) =
        settle { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == shown }

    /**
     * The activity can only be reached inside onActivity, so the result is carried out through a
     * local; it is null when the id is absent.
     */
    private fun <V : View> view(id: Int): V? { var v: V? = null; scenario.onActivity { v = it.findViewById(id) }; return v }

    /**
     * Collects the text of every TextView under the view, depth-first; other leaf views add
     * nothing.
     */
    private fun viewTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches the whole window's decor view, so the snackbar's text is found wherever it is
     * attached.
     */
    private fun snackbarShows(text: String) = settle { var t = listOf<String>(); scenario.onActivity { t = viewTexts(it.window.decorView) }; text in t }

    /**
     * setQuery is called with submit false, so the list must follow the text as it changes.
     */
    private fun search(query: String) = scenario.onActivity { it.findViewById<SearchView>(R.id.search_view).setQuery(query, false) }

    /**
     * The row's edit control is the clickable node that has the buyer's name as a sibling.
     */
    private fun editDialogOf(name: String) = compose.onNode(hasClickAction() and hasAnySibling(hasText(name))).performClick()

    /**
     * Names in the service's stored order, so an edit that moved a buyer would fail the list
     * comparisons.
     */
    private fun buyerNames() = s.standIn.buyers().map { it.get("fav_name").asString }

    @Test
    fun listsTheServiceBuyers() = shows("Ali Karimi")

    @Test
    fun searchNarrowsByNameOrPhone() {
        search("Ali")
        shows("Parsian Trading Co.", false)
        shows("Ali Karimi")
        search("0218800")
        shows("Ali Karimi", false)
        shows("Parsian Trading Co.")
        search("")
        shows("Ali Karimi")
    }

    @Test
    fun pullToRefreshEndsWhenTheListComesBackEmpty() {
        s.standIn.buyers().clear()
        compose.onNode(hasScrollToNodeAction()).performTouchInput { swipeDown() }
        shows("Ali Karimi", false)
        settle { compose.onAllNodes(SemanticsMatcher.expectValue(ProgressBarRangeInfo, Indeterminate)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun addsABuyer() {
        scenario.onActivity { it.findViewById<View>(R.id.button_add_new_buyer).performClick() }
        compose.onNodeWithText("Buyer name").performTextInput("Bahar Co.")
        compose.onNodeWithText("Buyer phone").performTextInput("09351234567")
        compose.onNodeWithText("Economic code").performTextInput("14007654321")
        compose.onNodeWithText("Save").performClick()
        snackbarShows("Added successfully")
        // The new row may be outside the lazy list's viewport; runCatching turns a failed scroll
        // into false so settle tries again.
        settle { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Bahar Co.")) }.isSuccess }
        val added = s.standIn.buyers().single { it.get("fav_name").asString == "Bahar Co." }
        assertEquals("09351234567", added.get("fav_phone").asString)
        assertEquals("14007654321", added.get("tinb").asString)
    }

    @Test
    fun editsABuyer() {
        editDialogOf("Ali Karimi")
        // Only the editable node that still holds the old name is replaced.
        compose.onNode(hasSetTextAction() and hasText("Ali Karimi")).performTextReplacement("Ali Karimi Jr")
        compose.onNodeWithText("Save").performClick()
        snackbarShows("Edited successfully")
        shows("Ali Karimi Jr")
        // The edited buyer keeps its place after Parsian.
        assertEquals(listOf("Parsian Trading Co.", "Ali Karimi Jr"), buyerNames())
    }

    @Test
    fun deletesABuyer() {
        // Delete sits in the same dialog the row's edit control opens.
        editDialogOf("Parsian Trading Co.")
        compose.onNodeWithText("Delete").performClick()
        shows("Parsian Trading Co.", false)
        assertEquals(listOf("Ali Karimi"), buyerNames())
    }

    @Test
    fun addDialogRefusesAnEmptyName() {
        scenario.onActivity { it.findViewById<View>(R.id.button_add_new_buyer).performClick() }
        compose.onNodeWithText("Buyer phone").performTextInput("09351234567")
        compose.onNodeWithText("Save").performClick()
        shows("It is empty")
        compose.onNodeWithText("Save").assertExists()
        assertEquals(2, s.standIn.buyers().size)
    }

    @Test
    fun offlineTheListShowsTheLocallyKeptBuyers() {
        // The session is closed and the active network is set to null, so reopening the screen
        // cannot reach the service.
        s.close()
        shadowOf(s.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Popping back to home and reopening makes the screen load its list again under these
        // conditions.
        scenario.onActivity { it.findNavController(R.id.nav_host_fragment).popBackStack() }
        openFromHome()
        shows("Ali Karimi")
    }
}
