/*
 * Supplies LocalCategoryDataSource to Dagger: get takes a Database from its provider and passes it
 * to the module's provideLocalCategoryDataSource. That result must not be null, or
 * checkNotNullFromProvides throws NullPointerException.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalCategoryDataSource;
import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLocalCategoryDataSourceFactory implements Factory<LocalCategoryDataSource> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  public AppModule_ProvideLocalCategoryDataSourceFactory(AppModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalCategoryDataSource get() {
    // No instance is cached here, so every get call builds a result through the module again.
    return provideLocalCategoryDataSource(module, databaseProvider.get());
  }

  public static AppModule_ProvideLocalCategoryDataSourceFactory create(AppModule module,
      Provider<Database> databaseProvider) {
    // create only captures the module and the provider, and nothing is resolved until get is
    // called.
    return new AppModule_ProvideLocalCategoryDataSourceFactory(module, databaseProvider);
  }

  public static LocalCategoryDataSource provideLocalCategoryDataSource(AppModule instance,
      Database database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalCategoryDataSource(database));
  }
}
