/*
 * Supplies ForminatorRepository to Dagger from four inputs: a remote Forminator data source, a
 * local one, a LocalUserDataSource and a LocalInvoiceCounterDataSource. The constructor and create
 * only store the providers. get resolves each provider in that order and passes the results to the
 * module's provideForminatorRepository. The static provideForminatorRepository turns a null module
 * result into a NullPointerException through checkNotNullFromProvides.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalForminatorDataSource;
import ir.tordarex.tsp.data.local.LocalInvoiceCounterDataSource;
import ir.tordarex.tsp.data.local.LocalUserDataSource;
import ir.tordarex.tsp.data.remote.workers.RemoteForminatorDataSource;
import ir.tordarex.tsp.data.repos.ForminatorRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideForminatorRepositoryFactory implements Factory<ForminatorRepository> {
  private final AppModule module;

  private final Provider<RemoteForminatorDataSource> remoteProvider;

  private final Provider<LocalForminatorDataSource> localProvider;

  // This provider yields a LocalUserDataSource, which reaches the module as the taxPayerDataSource
  // argument.
  private final Provider<LocalUserDataSource> taxPayerDataSourceProvider;

  private final Provider<LocalInvoiceCounterDataSource> localInvoiceCounterDataSourceProvider;

  // The parameter order here must match create, which forwards its arguments by position.
  public AppModule_ProvideForminatorRepositoryFactory(AppModule module,
      Provider<RemoteForminatorDataSource> remoteProvider,
      Provider<LocalForminatorDataSource> localProvider,
      Provider<LocalUserDataSource> taxPayerDataSourceProvider,
      Provider<LocalInvoiceCounterDataSource> localInvoiceCounterDataSourceProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.taxPayerDataSourceProvider = taxPayerDataSourceProvider;
    this.localInvoiceCounterDataSourceProvider = localInvoiceCounterDataSourceProvider;
  }

  @Override
  public ForminatorRepository get() {
    // The providers are called remote, local, user, then invoice counter, matching the module
    // method's parameter order. None of the results is cached, so each get resolves all four
    // again. An exception from any provider stops the call before the module runs.
    return provideForminatorRepository(module, remoteProvider.get(), localProvider.get(), taxPayerDataSourceProvider.get(), localInvoiceCounterDataSourceProvider.get());
  }

  public static AppModule_ProvideForminatorRepositoryFactory create(AppModule module,
      Provider<RemoteForminatorDataSource> remoteProvider,
      Provider<LocalForminatorDataSource> localProvider,
      Provider<LocalUserDataSource> taxPayerDataSourceProvider,
      Provider<LocalInvoiceCounterDataSource> localInvoiceCounterDataSourceProvider) {
    return new AppModule_ProvideForminatorRepositoryFactory(module, remoteProvider, localProvider, taxPayerDataSourceProvider, localInvoiceCounterDataSourceProvider);
  }

  public static ForminatorRepository provideForminatorRepository(AppModule instance,
      RemoteForminatorDataSource remote, LocalForminatorDataSource local,
      LocalUserDataSource taxPayerDataSource,
      LocalInvoiceCounterDataSource localInvoiceCounterDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideForminatorRepository(remote, local, taxPayerDataSource, localInvoiceCounterDataSource));
  }
}
