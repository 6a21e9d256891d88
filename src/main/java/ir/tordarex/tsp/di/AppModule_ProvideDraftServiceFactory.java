/*
 * Supplies DraftService to Dagger by taking a DraftsRepository from its provider on each get and
 * handing it to the module's provideDraftService. The static provideDraftService can also be
 * called directly with a ready repository. It throws NullPointerException through
 * checkNotNullFromProvides when the module returns null.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.drafting.DraftService;
import ir.tordarex.tsp.data.repos.DraftsRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDraftServiceFactory implements Factory<DraftService> {
  private final AppModule module;

  private final Provider<DraftsRepository> draftsRepositoryProvider;

  public AppModule_ProvideDraftServiceFactory(AppModule module,
      Provider<DraftsRepository> draftsRepositoryProvider) {
    this.module = module;
    this.draftsRepositoryProvider = draftsRepositoryProvider;
  }

  @Override
  public DraftService get() {
    // The repository provider is resolved here rather than in the constructor, so building the
    // factory does not need a repository yet.
    return provideDraftService(module, draftsRepositoryProvider.get());
  }

  public static AppModule_ProvideDraftServiceFactory create(AppModule module,
      Provider<DraftsRepository> draftsRepositoryProvider) {
    return new AppModule_ProvideDraftServiceFactory(module, draftsRepositoryProvider);
  }

  public static DraftService provideDraftService(AppModule instance,
      DraftsRepository draftsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDraftService(draftsRepository));
  }
}
