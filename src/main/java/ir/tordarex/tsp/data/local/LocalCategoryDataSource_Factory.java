/*
 * Produces LocalCategoryDataSource objects for Dagger. Every get() call fetches a Database from
 * the stored provider and hands it to newInstance, so repeated calls return distinct data sources.
 * create wraps a provider, and newInstance builds from a Database without one.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalCategoryDataSource_Factory implements Factory<LocalCategoryDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalCategoryDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalCategoryDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalCategoryDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalCategoryDataSource_Factory(databaseProvider);
  }

  public static LocalCategoryDataSource newInstance(Database database) {
    return new LocalCategoryDataSource(database);
  }
}
