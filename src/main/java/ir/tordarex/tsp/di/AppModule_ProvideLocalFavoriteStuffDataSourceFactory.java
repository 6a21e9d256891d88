/*
 * Supplies LocalFavoriteStuffDataSource to Dagger: each get resolves a Database, passes it to the
 * module's provideLocalFavoriteStuffDataSource and returns whatever the module builds.
 * checkNotNullFromProvides makes a null result throw NullPointerException rather than reach an
 * injection site.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalFavoriteStuffDataSource;
import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLocalFavoriteStuffDataSourceFactory implements Factory<LocalFavoriteStuffDataSource> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  public AppModule_ProvideLocalFavoriteStuffDataSourceFactory(AppModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalFavoriteStuffDataSource get() {
    // Nothing is stored between calls, so two get calls invoke the module method twice.
    return provideLocalFavoriteStuffDataSource(module, databaseProvider.get());
  }

  // create does the same as calling the constructor.
  public static AppModule_ProvideLocalFavoriteStuffDataSourceFactory create(AppModule module,
      Provider<Database> databaseProvider) {
    return new AppModule_ProvideLocalFavoriteStuffDataSourceFactory(module, databaseProvider);
  }

  public static LocalFavoriteStuffDataSource provideLocalFavoriteStuffDataSource(AppModule instance,
      Database database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalFavoriteStuffDataSource(database));
  }
}
