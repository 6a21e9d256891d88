/*
 * Builds LocalBuyersDataSource objects for Dagger. On each get() call it takes a Database from the
 * held provider and forwards it to newInstance, which constructs a new data source. create just
 * wraps a provider, and newInstance can be called directly with a Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalBuyersDataSource_Factory implements Factory<LocalBuyersDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalBuyersDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalBuyersDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalBuyersDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalBuyersDataSource_Factory(databaseProvider);
  }

  public static LocalBuyersDataSource newInstance(Database database) {
    return new LocalBuyersDataSource(database);
  }
}
