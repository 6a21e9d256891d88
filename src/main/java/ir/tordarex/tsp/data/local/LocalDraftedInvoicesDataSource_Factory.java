/*
 * Supplies LocalDraftedInvoicesDataSource objects to Dagger. get() pulls a Database from the held
 * provider each time and passes it to newInstance, so every call constructs a separate data
 * source. create only wraps the provider, and newInstance builds straight from a Database value.
 */
package ir.tordarex.tsp.data.local;

import dagger.internal.Factory;

import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

public final class LocalDraftedInvoicesDataSource_Factory implements Factory<LocalDraftedInvoicesDataSource> {
  private final Provider<Database> databaseProvider;

  public LocalDraftedInvoicesDataSource_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalDraftedInvoicesDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static LocalDraftedInvoicesDataSource_Factory create(
      Provider<Database> databaseProvider) {
    return new LocalDraftedInvoicesDataSource_Factory(databaseProvider);
  }

  public static LocalDraftedInvoicesDataSource newInstance(Database database) {
    return new LocalDraftedInvoicesDataSource(database);
  }
}
