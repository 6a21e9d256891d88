/*
 * Hilt application that supplies WorkManager's configuration, built afresh on each read from the
 * injected factory; reading it before injection throws, as workerFactory is lateinit.
 */
package ir.tordarex.tsp

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class TspApplication : Hilt_TspApplication(), Configuration.Provider {
    // WorkManager starts on demand with Hilt's factory, so @HiltWorker workers get their dependencies.
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
