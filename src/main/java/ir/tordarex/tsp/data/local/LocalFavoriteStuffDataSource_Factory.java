/*
 * Builds LocalFavoriteStuffDataSource objects for Dagger. Each get() call asks the stored provider
 * for a Database and forwards it to newInstance, which returns a newly constructed data source.
 * create merely wraps a provider, and newInstance builds directly from a given Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalFavoriteStuffDataSource_Factory implements Factory<LocalFavoriteStuffDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalFavoriteStuffDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalFavoriteStuffDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalFavoriteStuffDataSource_Factory create(
      Provider<Database> databaseProvider) {
    return new LocalFavoriteStuffDataSource_Factory(databaseProvider);
  }

  public static LocalFavoriteStuffDataSource newInstance(Database database) {
    return new LocalFavoriteStuffDataSource(database);
  }
}
