/*
 * Builds LocalStockDataSource objects for Dagger. get() asks the held provider for a Database each
 * time and hands it to newInstance, which constructs a new data source. create wraps the provider,
 * and newInstance builds straight from a Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalStockDataSource_Factory implements Factory<LocalStockDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalStockDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalStockDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalStockDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalStockDataSource_Factory(databaseProvider);
  }

  public static LocalStockDataSource newInstance(Database database) {
    return new LocalStockDataSource(database);
  }
}
