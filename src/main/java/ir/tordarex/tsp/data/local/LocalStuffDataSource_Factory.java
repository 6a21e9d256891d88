/*
 * Produces LocalStuffDataSource objects for Dagger. Each get() call takes a Database from the
 * stored provider and forwards it to newInstance, so every call returns a new data source. create
 * wraps a provider, and newInstance builds from a Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalStuffDataSource_Factory implements Factory<LocalStuffDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalStuffDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalStuffDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalStuffDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalStuffDataSource_Factory(databaseProvider);
  }

  public static LocalStuffDataSource newInstance(Database database) {
    return new LocalStuffDataSource(database);
  }
}
