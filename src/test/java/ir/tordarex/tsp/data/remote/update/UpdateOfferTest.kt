package ir.tordarex.tsp.data.remote.update

import ir.tordarex.tsp.data.remote.settle
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import ir.tordarex.tsp.data.remote.StandInSession
import ir.tordarex.tsp.ui.components.activity.MainActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The update offer at the app's start, against the stand-in's latest version (the running one is 49, "1.2.11"). */
@RunWith(RobolectricTestRunner::class)
class UpdateOfferTest {
    private lateinit var session: StandInSession
    private val app get() = session.app
    /**
     * A getter, so each use reads the shadow of the current system service.
     */
    private val downloads get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun signIn() {
        session = StandInSession()
        // Install permission is on by default; the permission test turns it off and back on.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // As on a device, the public Downloads lies in the external storage (Robolectric keeps them apart).
        RuntimeEnvironment.getTempDirectory().create("sdcard").let {
            ShadowEnvironment.setExternalStorageDirectory(it)
            ShadowEnvironment.setExternalStoragePublicDirectory(it)
        }
    }

    @After
    fun stop() {
        scenario?.close()
        session.close()
    }


    /** Starts the app as the README does; returns the dialog it offers once its update check is over, or null. */
    private fun start(): AlertDialog? {
        // The previous activity is closed and dialogs are cleared so the latest dialog can only
        // come from this start; with no dialog it returns null.
        scenario?.close()
        ShadowDialog.reset()
        lateinit var activity: MainActivity
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // The check is awaited on the main dispatcher, so it only advances while settle idles the
        // main looper.
        val checked = CoroutineScope(Dispatchers.Main).async { activity.updateManager.getUpdate() }
        settle { checked.isCompleted }
        // Further idling lets the dialog appear after the check has returned.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    /**
     * onActivity runs its block before returning, so a is set by the time it is read.
     */
    private fun activity(): MainActivity { lateinit var a: MainActivity; scenario!!.onActivity { a = it }; return a }

    /**
     * Only the first row is read, which is the single queued download in these tests.
     */
    private fun downloadId() = app.getSystemService(DownloadManager::class.java).query(DownloadManager.Query())
        .use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }

    @Test
    fun newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        session.standIn.setLatestVersion(50, "1.2.12", false, null)
        val dialog = start()!!
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        settle { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(downloadId()))
        assertEquals("${session.standIn.url()}/portal/files/app.apk", request.uri.toString())
        // Marking the download successful is what leads the app to hand the file to the installer.
        request.status = DownloadManager.STATUS_SUCCESSFUL

        var installer: Intent? = null
        // nextStartedActivity consumes each intent, so the first VIEW intent is kept once seen and
        // other intents are skipped.
        settle { installer = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: installer; installer != null }
        // The installer receives the downloaded file through the app's content provider, with read
        // permission granted.
        assertEquals("content://ir.tordarex.tsp.provider/downloads/mmstsp-latest-update.apk", installer!!.data.toString())
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        assertTrue(installer!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun runningVersionOffersNothing() {
        session.standIn.setLatestVersion(49, "1.2.11", false, null)
        // The same version as the running build, 49, produces no dialog.
        assertNull(start())
    }

    @Test
    fun declinedUpdateIsNotSuggestedAgainButAForcedOneIsShownAsForced() {
        session.standIn.setLatestVersion(50, "1.2.12", false, null)
        start()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After declining version 50, a fresh start does not offer it again.
        assertNull(start())

        // A newer forced version is offered even though the earlier offer was declined.
        session.standIn.setLatestVersion(51, "1.3.0", true, null)
        val forced = start()!!
        assertFalse(shadowOf(forced).isCancelable)
        // A forced offer can be neither cancelled nor declined, because its negative button is
        // hidden.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_POSITIVE).visibility)
    }

    @Test
    fun installPermissionIsAskedFirstAndARemovedDownloadEndsTheWait() {
        session.standIn.setLatestVersion(50, "1.2.12", false, null)
        start()
        val manager = activity().updateManager
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // Without install permission, the app sends the user to the unknown-sources settings
        // screen and queues no download.
        manager.executeUpdateAndInstall(activity())
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity()).nextStartedActivity.action)
        assertEquals(0, downloads.requestCount)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        manager.executeUpdateAndInstall(activity())
        settle { downloads.requestCount == 1 }
        // Removing the download from DownloadManager empties the request list while the app's poll
        // is still waiting on it.
        app.getSystemService(DownloadManager::class.java).remove(downloadId())
        assertEquals(0, downloads.requestCount)
        Thread.sleep(1500) // the download's poll sees it gone
        // A new request is queued, which shows the earlier wait ended when its download vanished.
        manager.executeUpdateAndInstall(activity())
        settle { downloads.requestCount == 1 }
    }
}
