/*
 * Supplies AuthService to Dagger: each get call fetches an Application from its provider and
 * passes it to the module's provideAuthService. The static provideAuthService wraps that call in
 * checkNotNullFromProvides, so a null from the module throws NullPointerException instead of being
 * injected.
 */
package ir.tordarex.tsp.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.tordarex.tsp.data.remote.authservice.AuthService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAuthServiceFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthService get() {
    // Nothing is cached here, so every get reaches the module method again.
    return provideAuthService(module, applicationProvider.get());
  }

  public static AppModule_ProvideAuthServiceFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAuthServiceFactory(module, applicationProvider);
  }

  public static AuthService provideAuthService(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(application));
  }
}
