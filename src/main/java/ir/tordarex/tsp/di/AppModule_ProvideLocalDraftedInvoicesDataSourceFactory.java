/*
 * Supplies LocalDraftedInvoicesDataSource to Dagger by resolving a Database from its provider on
 * each get and forwarding it to the module's provideLocalDraftedInvoicesDataSource. The static
 * method can be used without a factory when a Database is already at hand. A null module result
 * throws NullPointerException via checkNotNullFromProvides.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalDraftedInvoicesDataSource;
import ir.tordarex.tsp.data.local.db.Database;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLocalDraftedInvoicesDataSourceFactory implements Factory<LocalDraftedInvoicesDataSource> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  public AppModule_ProvideLocalDraftedInvoicesDataSourceFactory(AppModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalDraftedInvoicesDataSource get() {
    // The Database comes from the provider at call time, so each get may receive a different
    // instance unless the provider is scoped.
    return provideLocalDraftedInvoicesDataSource(module, databaseProvider.get());
  }

  public static AppModule_ProvideLocalDraftedInvoicesDataSourceFactory create(AppModule module,
      Provider<Database> databaseProvider) {
    return new AppModule_ProvideLocalDraftedInvoicesDataSourceFactory(module, databaseProvider);
  }

  public static LocalDraftedInvoicesDataSource provideLocalDraftedInvoicesDataSource(
      AppModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDraftedInvoicesDataSource(database));
  }
}
