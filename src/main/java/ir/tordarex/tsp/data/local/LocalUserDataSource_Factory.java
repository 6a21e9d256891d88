/*
 * Builds LocalUserDataSource objects for Dagger. Every get() call asks the stored provider for a
 * Database and hands it to newInstance, which returns a new data source. create wraps a provider,
 * and newInstance builds from a Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalUserDataSource_Factory implements Factory<LocalUserDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalUserDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalUserDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalUserDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalUserDataSource_Factory(databaseProvider);
  }

  public static LocalUserDataSource newInstance(Database database) {
    return new LocalUserDataSource(database);
  }
}
