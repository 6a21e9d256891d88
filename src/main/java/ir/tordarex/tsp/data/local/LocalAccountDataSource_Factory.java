/*
 * Supplies LocalAccountDataSource objects to Dagger. get() asks the stored Database provider for a
 * value on every call and passes it to newInstance, so each call builds a new data source. create
 * only wraps the provider, and newInstance builds from a given Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalAccountDataSource_Factory implements Factory<LocalAccountDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalAccountDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalAccountDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalAccountDataSource_Factory create(Provider<Database> databaseProvider) {
    return new LocalAccountDataSource_Factory(databaseProvider);
  }

  public static LocalAccountDataSource newInstance(Database database) {
    return new LocalAccountDataSource(database);
  }
}
