/*
 * Supplies LocalTemporaryInvoiceDataSource objects to Dagger. get() fetches a Database from the
 * held provider on each call and passes it to newInstance, so each call constructs a separate data
 * source. create only wraps the provider, and newInstance builds directly from a given Database
 * value.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalTemporaryInvoiceDataSource_Factory implements Factory<LocalTemporaryInvoiceDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalTemporaryInvoiceDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalTemporaryInvoiceDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalTemporaryInvoiceDataSource_Factory create(
      Provider<Database> databaseProvider) {
    return new LocalTemporaryInvoiceDataSource_Factory(databaseProvider);
  }

  public static LocalTemporaryInvoiceDataSource newInstance(Database database) {
    return new LocalTemporaryInvoiceDataSource(database);
  }
}
