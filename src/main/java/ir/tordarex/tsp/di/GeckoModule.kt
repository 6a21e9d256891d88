/*
 * Hilt module that supplies a GeckoRuntime created from the Application.
 */
package ir.tordarex.tsp.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.mozilla.geckoview.GeckoRuntime

@Module
@InstallIn(SingletonComponent::class)
class GeckoModule {

    @Provides
    @Singleton
    fun provideGeckoSession(application: Application): GeckoRuntime = GeckoRuntime.create(application)
}
