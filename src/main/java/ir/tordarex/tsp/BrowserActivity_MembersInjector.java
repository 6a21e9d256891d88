/*
 * Sets a BrowserActivity's runtime field to a GeckoRuntime taken from a provider. injectMembers
 * asks the provider for a value on each call and passes it to the static injectRuntime, which
 * assigns the field directly.
 */
package ir.tordarex.tsp;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.mozilla.geckoview.GeckoRuntime;

public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final Provider<GeckoRuntime> runtimeProvider;

  public BrowserActivity_MembersInjector(Provider<GeckoRuntime> runtimeProvider) {
    this.runtimeProvider = runtimeProvider;
  }

  public static MembersInjector<BrowserActivity> create(Provider<GeckoRuntime> runtimeProvider) {
    return new BrowserActivity_MembersInjector(runtimeProvider);
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    injectRuntime(instance, runtimeProvider.get());
  }

  public static void injectRuntime(BrowserActivity instance, GeckoRuntime runtime) {
    // This direct assignment compiles only because the field is not private and is visible from
    // this package.
    instance.runtime = runtime;
  }
}
