package ir.tordarex.tsp

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class TspApplication : Hilt_TspApplication()
