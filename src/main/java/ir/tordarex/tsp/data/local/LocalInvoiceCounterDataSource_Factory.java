/*
 * Supplies LocalInvoiceCounterDataSource objects to Dagger. On every get() call it fetches a
 * Database from the stored provider and passes it to newInstance, so repeated calls never share
 * one data source. create only wraps a provider, and newInstance builds from a given Database.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalInvoiceCounterDataSource_Factory implements Factory<LocalInvoiceCounterDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalInvoiceCounterDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalInvoiceCounterDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalInvoiceCounterDataSource_Factory create(
      Provider<Database> databaseProvider) {
    return new LocalInvoiceCounterDataSource_Factory(databaseProvider);
  }

  public static LocalInvoiceCounterDataSource newInstance(Database database) {
    return new LocalInvoiceCounterDataSource(database);
  }
}
