/*
 * Tells Hilt how to build the app-wide objects. The preference store, the Room database and the
 * auth service are made once per application. The local data sources, the draft service and the
 * repositories are made anew at each injection. Every local data source wraps the same database
 * instance, so they all work on the same tables.
 */
package ir.tordarex.tsp.di

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.tordarex.tsp.Constants
import ir.tordarex.tsp.data.local.LocalAccountDataSource
import ir.tordarex.tsp.data.local.LocalCategoryDataSource
import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource
import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource
import ir.tordarex.tsp.data.local.LocalForminatorDataSource
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource
import ir.tordarex.tsp.data.local.LocalUserDataSource
import ir.tordarex.tsp.data.local.db.Database
import ir.tordarex.tsp.data.local.db.migrations.DefaultAutoMigrationSpec
import ir.tordarex.tsp.data.local.drafting.DraftService
import ir.tordarex.tsp.data.local.preference.AppPreference
import ir.tordarex.tsp.data.remote.authservice.Auth
import ir.tordarex.tsp.data.remote.authservice.AuthService
import ir.tordarex.tsp.data.remote.RemoteCategoryDataSource
import ir.tordarex.tsp.data.remote.workers.RemoteForminatorDataSource
import ir.tordarex.tsp.data.repos.CategoriesRepository
import ir.tordarex.tsp.data.repos.DraftsRepository
import ir.tordarex.tsp.data.repos.ForminatorRepository
import javax.inject.Singleton

/**
 * A class, not an object, so Hilt creates an instance of it to call these providers on.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Every injection gets the same AppPreference; NetworkModule builds ApiService from it too.
     */
    @Provides
    @Singleton
    fun provideAppPreference(application: Application): AppPreference = AppPreference(application)

    /** The app's one Room database; the auto migrations that share DefaultAutoMigrationSpec get it here. */
    @Provides
    @Singleton
    fun provideDatabase(application: Application): Database =
        Room.databaseBuilder(application, Database::class.java, Constants.DBConst.DATABASE_NAME)
            .addAutoMigrationSpec(DefaultAutoMigrationSpec())
            .build()

    /**
     * Unscoped: each injection gets a new data source, but all of them wrap the one singleton
     * database.
     */
    @Provides
    fun provideLocalAccountDataSource(database: Database): LocalAccountDataSource = LocalAccountDataSource(database)

    @Provides
    fun provideLocalCategoryDataSource(database: Database): LocalCategoryDataSource = LocalCategoryDataSource(database)

    @Provides
    fun provideLocalDraftedInvoicesDataSource(database: Database): LocalDraftedInvoicesDataSource =
        LocalDraftedInvoicesDataSource(database)

    @Provides
    fun provideLocalFavoriteStuffDataSource(database: Database): LocalFavoriteStuffDataSource =
        LocalFavoriteStuffDataSource(database)

    /**
     * A new DraftService per injection, built over whatever DraftsRepository Hilt supplies.
     */
    @Provides
    fun provideDraftService(draftsRepository: DraftsRepository): DraftService = DraftService(draftsRepository)

    /**
     * Callers depend on the AuthService interface while Auth is the implementation bound, once per
     * app; ApiService is built with this same instance.
     */
    @Provides
    @Singleton
    fun provideAuthService(application: Application): AuthService = Auth(application)

    @Provides
    fun provideCategoriesRepository(
        categoryLocal: LocalCategoryDataSource,
        categoryRemote: RemoteCategoryDataSource
    ): CategoriesRepository = CategoriesRepository(categoryLocal, categoryRemote)

    /**
     * Arguments are positional, so their order must match ForminatorRepository's constructor:
     * remote, local, user as taxpayer source, then invoice counter.
     */
    @Provides
    fun provideForminatorRepository(
        remote: RemoteForminatorDataSource,
        local: LocalForminatorDataSource,
        taxPayerDataSource: LocalUserDataSource,
        localInvoiceCounterDataSource: LocalInvoiceCounterDataSource
    ): ForminatorRepository = ForminatorRepository(remote, local, taxPayerDataSource, localInvoiceCounterDataSource)
}
