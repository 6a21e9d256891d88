/*
 * Supplies the network layer: a single ApiService for the whole app, built by ApiConfig from the
 * stored preferences and the auth service, and the update data source.
 */
package ir.tordarex.tsp.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.tordarex.tsp.data.UpdateManagerDataSource
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.RemoteUpdateManagerDataSource
import ir.tordarex.tsp.data.remote.authservice.AuthService
import ir.tordarex.tsp.data.remote.networking.ApiConfig
import ir.tordarex.tsp.data.remote.networking.ApiService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideApiService(appPreference: AppPreference, auth: AuthService): ApiService =
        ApiConfig.getApiService(appPreference, auth)

    /**
     * Hands out the remote implementation itself under its interface; unscoped, so each injection
     * gets the instance Hilt builds for RemoteUpdateManagerDataSource.
     */
    @Provides
    fun provideUpdateManagerDataSource(remote: RemoteUpdateManagerDataSource): UpdateManagerDataSource = remote
}
