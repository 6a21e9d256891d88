package ir.tordarex.tsp.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.Auth
import ir.tordarex.tsp.data.remote.authservice.AuthService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideAppPreference(application: Application): AppPreference = AppPreference(application)

    @Provides
    @Singleton
    fun provideAuthService(application: Application): AuthService = Auth(application)
}
