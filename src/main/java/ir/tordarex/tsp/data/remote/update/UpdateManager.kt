/*
 * Checks a remote update description for this app, compares it with the build's version constants,
 * and downloads and installs a newer APK through the system DownloadManager. Every query goes
 * through retrieveUpdateResponse, which fetches once from the data source and then serves the
 * cached response. executeUpdateAndInstall is the entry point. It first asks for the
 * unknown-sources setting and, below Android 10, storage permission, returning after each request.
 * Only then does it enqueue the download on an IO coroutine, poll its status until it ends and
 * open the package installer. The volatile mIsDownloading flag is shared by these steps and stops
 * a second call from starting another download.
 */
package ir.tordarex.tsp.data.remote.update

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.UpdateManagerDataSource
import ir.tordarex.tsp.data.model.Download
import ir.tordarex.tsp.data.model.Metadata
import ir.tordarex.tsp.data.model.Update
import ir.tordarex.tsp.data.model.UpdateResponse
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateManager @Inject constructor(
    private val dataSource: UpdateManagerDataSource,
    @ApplicationContext private val context: Context
) {
    private val mDownloadUpdateName = context.getString(R.string.update)
    private val mDownloadUpdateDescription = context.getString(R.string.downloading_latest_version)
    /**
     * True from executeUpdateAndInstall until installApk sees success, failure, a missing status
     * column or a vanished row; it both blocks new downloads and keeps the polling loop running.
     */
    @Volatile
    private var mIsDownloading = false

    /**
     * Stays null until the data source returns a non-null response, so a null result is never
     * cached and the next query fetches again.
     */
    @Volatile
    private var mCachedUpdateResponse: UpdateResponse? = null

    private suspend fun retrieveUpdateResponse(): UpdateResponse? {
        // Lock-free fast path; the field being volatile makes a response stored by another thread
        // visible here.
        mCachedUpdateResponse?.let { return it }

        val platform = getCurrentPlatform()

        val response = dataSource.getUpdateInfo(platform)

        // Two coroutines can both miss the cache and fetch; the lock keeps only the first response
        // stored, so every later caller sees the same one.
        synchronized(this) {
            if (mCachedUpdateResponse == null) {
                mCachedUpdateResponse = response
            }
        }

        // Returns the stored field rather than the local response, so a caller that lost the race
        // gets the winner's response.
        return mCachedUpdateResponse
    }

    private fun getCurrentPlatform(): String {
        return Constants.Analytics.PLATFORM
    }

    suspend fun isForceUpdate(): Boolean {
        val updateResponse = retrieveUpdateResponse()
        // For example, minSupportedVersionCode 40 against a current code of 38 forces the update;
        // with no response the result is false.
        return updateResponse?.let { it.update.minSupportedVersionCode > Constants.Analytics.CURRENT_VERSION_CODE }
            ?: false
    }

    suspend fun isUpdateAvailable(): Boolean {
        val updateResponse = retrieveUpdateResponse()
        // For example, latestVersionCode 41 against a current code of 38 gives true; an equal or
        // lower code, or no response, gives false.
        return updateResponse?.let { it.update.latestVersionCode > Constants.Analytics.CURRENT_VERSION_CODE }
            ?: false
    }

    suspend fun isSameVersionName(): Boolean {
        // With no response the left side is null, so this is true only when the current version
        // name is also null.
        return retrieveUpdateResponse()?.update?.latestVersionName == Constants.Analytics.CURRENT_VERSION_NAME
    }

    suspend fun getUpdate(): Update? {
        return retrieveUpdateResponse()?.update
    }

    suspend fun getDownload(): Download? {
        return retrieveUpdateResponse()?.download
    }

    suspend fun getMetadata(): Metadata? {
        return retrieveUpdateResponse()?.metadata
    }

    /**
     * Returns the DownloadManager id, or -1 when there is no response, no download entry or no URL
     * in it.
     */
    private suspend fun downloadUpdate(): Long {
        val updateResponse = retrieveUpdateResponse()
        val downloadUrl = updateResponse?.download ?: return -1L

        // Relative download paths are resolved against the update server.
        val downloadUpdateUrl = downloadUrl.let { url ->
            url.url?.let { link ->
                if (link.startsWith("/")) {
                    "https://updates.example${link}"
                } else {
                    link
                }
            }
        } ?: return -1L

        // Always saves to the same file name in the public Downloads folder and keeps the
        // notification visible after completion.
        val request = DownloadManager.Request(Uri.parse(downloadUpdateUrl)).apply {
            setTitle(mDownloadUpdateName)
            setDescription(mDownloadUpdateDescription)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "mmstsp-latest-update.apk"
            )
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Set again here so that installApk's polling loop runs even when this is reached without
        // executeUpdateAndInstall having set it.
        mIsDownloading = true
        return downloadManager.enqueue(request)
    }

    /**
     * Blocks its thread, polling about once a second until the flag clears, so it must run off the
     * main thread, as the IO coroutine in executeUpdateAndInstall does.
     */
    private fun installApk(downloadId: Long) {
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        while (mIsDownloading) {
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)

            if (cursor.moveToFirst()) {
                val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (statusIndex >= 0) {
                    when (cursor.getInt(statusIndex)) {
                        DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING -> {
                            Log.e(TAG, "Download paused or pending.")
                        }

                        DownloadManager.STATUS_RUNNING -> {
                            Log.e(TAG, "Downloading...")
                        }

                        DownloadManager.STATUS_SUCCESSFUL -> {
                            mIsDownloading = false
                            val uriIndex =
                                cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                            if (uriIndex >= 0) {
                                val localUri = cursor.getString(uriIndex)
                                val uri = Uri.parse(localUri)
                                // The local URI is a file URI; FileProvider turns its path into a
                                // content URI, and getUriForFile throws if the provider for this
                                // authority is not declared or does not cover the Downloads path.
                                val file = File(uri.path!!)
                                val contentUri = FileProvider.getUriForFile(
                                    context,
                                    "${context.packageName}.provider",
                                    file
                                )

                                val installIntent = Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(
                                        contentUri,
                                        "application/vnd.android.package-archive"
                                    )
                                    // The read grant lets the installer open the content URI, and
                                    // NEW_TASK is required because the activity is started from
                                    // the application context.
                                    flags =
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                                }

                                context.startActivity(installIntent)
                            } else {
                                Log.e(TAG, "COLUMN_LOCAL_URI not found in the cursor")
                            }
                        }

                        DownloadManager.STATUS_FAILED -> {
                            mIsDownloading = false
                            Log.e(TAG, "Download failed.")
                        }
                    }
                } else {
                    // Without a status column the state cannot be read, so polling stops rather
                    // than looping forever.
                    mIsDownloading = false
                }
                cursor.close()
                // Sleeps only while the row exists, which gives the loop its one-second polling
                // interval.
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            } else {
                // The download's row is gone (removed or cancelled), so there is nothing to wait for
                cursor.close()
                mIsDownloading = false
            }
        }
    }

    /**
     * Below Android 8 nothing is asked, which matches hasInstallPermission returning true there;
     * the result comes back to the activity under REQUEST_INSTALL_PACKAGES.
     */
    private fun requestInstallPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            activity.startActivityForResult(intent, REQUEST_INSTALL_PACKAGES)
        }
    }

    /**
     * The user's answer arrives in the activity's permission callback under
     * WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
     */
    private fun requestWriteStoragePermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            WRITE_EXTERNAL_STORAGE_REQUEST_CODE
        )
    }

    fun hasInstallPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    fun hasWriteStoragePermission(): Boolean {
        // From Android 10 DownloadManager writes to Downloads without it, and it is never granted there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks run in a fixed order, install permission then storage; each missing one triggers a
     * request and a return, so the caller must call again once the user has granted it.
     */
    fun executeUpdateAndInstall(activity: Activity) {
        if (!hasInstallPermission()) {
            requestInstallPermission(activity)
            return
        }

        if (!hasWriteStoragePermission()) {
            requestWriteStoragePermission(activity)
            return
        }

        if (!mIsDownloading) {
            // Set here, before the fetch, so a second call in the meantime starts no second download.
            mIsDownloading = true
            // The scope is created here and not tied to the activity, so the download and polling
            // go on after the activity is gone.
            CoroutineScope(Dispatchers.IO).launch {
                val downloadId = downloadUpdate()
                installApk(downloadId)
            }
        }
    }

    /**
     * The request codes identify this class's requests in the activity's result and permission
     * callbacks.
     */
    companion object {
        const val TAG = "UpdateManager"
        const val REQUEST_INSTALL_PACKAGES = 1002003
        const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2003004
    }
}
