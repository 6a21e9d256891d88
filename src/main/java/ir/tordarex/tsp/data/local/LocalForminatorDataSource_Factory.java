/*
 * Produces LocalForminatorDataSource objects for Dagger. get() takes a Database from the held
 * provider on every call and gives it to newInstance, so each call creates a new data source.
 * create wraps the provider, and newInstance builds from a Database directly.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalForminatorDataSource_Factory implements Factory<LocalForminatorDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalForminatorDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalForminatorDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalForminatorDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalForminatorDataSource_Factory(databaseProvider);
  }

  public static LocalForminatorDataSource newInstance(Database database) {
    return new LocalForminatorDataSource(database);
  }
}
