/*
 * Supplies LocalAccountDataSource to Dagger by fetching a Database from its provider and passing
 * it to the module's provideLocalAccountDataSource. Each get call repeats both steps, and
 * checkNotNullFromProvides turns a null module result into a NullPointerException.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalAccountDataSource;
import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLocalAccountDataSourceFactory implements Factory<LocalAccountDataSource> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  public AppModule_ProvideLocalAccountDataSourceFactory(AppModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalAccountDataSource get() {
    // The Database is requested at get time, so whether it is shared between data sources depends
    // on how its provider is scoped, not on this factory.
    return provideLocalAccountDataSource(module, databaseProvider.get());
  }

  public static AppModule_ProvideLocalAccountDataSourceFactory create(AppModule module,
      Provider<Database> databaseProvider) {
    return new AppModule_ProvideLocalAccountDataSourceFactory(module, databaseProvider);
  }

  public static LocalAccountDataSource provideLocalAccountDataSource(AppModule instance,
      Database database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalAccountDataSource(database));
  }
}
