/*
 * Supplies CategoriesRepository to Dagger by asking its two providers for a local and a remote
 * category data source and passing both to the module's provideCategoriesRepository. create only
 * stores the module and the providers, and no dependency is resolved until get runs. A null from
 * the module method throws NullPointerException through checkNotNullFromProvides.
 */
package ir.tordarex.tsp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.local.LocalCategoryDataSource;
import ir.tordarex.tsp.data.remote.RemoteCategoryDataSource;
import ir.tordarex.tsp.data.repos.CategoriesRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideCategoriesRepositoryFactory implements Factory<CategoriesRepository> {
  private final AppModule module;

  private final Provider<LocalCategoryDataSource> categoryLocalProvider;

  private final Provider<RemoteCategoryDataSource> categoryRemoteProvider;

  public AppModule_ProvideCategoriesRepositoryFactory(AppModule module,
      Provider<LocalCategoryDataSource> categoryLocalProvider,
      Provider<RemoteCategoryDataSource> categoryRemoteProvider) {
    this.module = module;
    this.categoryLocalProvider = categoryLocalProvider;
    this.categoryRemoteProvider = categoryRemoteProvider;
  }

  @Override
  public CategoriesRepository get() {
    // The local source is fetched before the remote one on every call, matching the parameter
    // order of provideCategoriesRepository. No result is kept, so each call resolves both
    // providers again.
    return provideCategoriesRepository(module, categoryLocalProvider.get(), categoryRemoteProvider.get());
  }

  public static AppModule_ProvideCategoriesRepositoryFactory create(AppModule module,
      Provider<LocalCategoryDataSource> categoryLocalProvider,
      Provider<RemoteCategoryDataSource> categoryRemoteProvider) {
    return new AppModule_ProvideCategoriesRepositoryFactory(module, categoryLocalProvider, categoryRemoteProvider);
  }

  public static CategoriesRepository provideCategoriesRepository(AppModule instance,
      LocalCategoryDataSource categoryLocal, RemoteCategoryDataSource categoryRemote) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoriesRepository(categoryLocal, categoryRemote));
  }
}
