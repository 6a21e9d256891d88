/*
 * Fills the appPreference and auth fields of a RedirectReceiverActivity from two Dagger providers.
 * The constructor and create only store the providers. No value is fetched until injectMembers
 * runs, and it then calls the two static setters in a fixed order. The setters can also be called
 * directly with ready values.
 */
package ir.tordarex.tsp.ui.components.activity;

import dagger.MembersInjector;

import ir.tordarex.tsp.data.local.preference.AppPreference;
import ir.tordarex.tsp.data.remote.authservice.AuthService;

import javax.inject.Provider;

public final class RedirectReceiverActivity_MembersInjector implements MembersInjector<RedirectReceiverActivity> {
  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<AuthService> authProvider;

  public RedirectReceiverActivity_MembersInjector(Provider<AppPreference> appPreferenceProvider,
      Provider<AuthService> authProvider) {
    this.appPreferenceProvider = appPreferenceProvider;
    this.authProvider = authProvider;
  }

  public static MembersInjector<RedirectReceiverActivity> create(
      Provider<AppPreference> appPreferenceProvider, Provider<AuthService> authProvider) {
    return new RedirectReceiverActivity_MembersInjector(appPreferenceProvider, authProvider);
  }

  @Override
  public void injectMembers(
      RedirectReceiverActivity instance) {
    // Each injection calls get afresh, so whether activities share one instance depends on the
    // provider passed in.
    injectAppPreference(instance, appPreferenceProvider.get());
    injectAuth(instance, authProvider.get());
  }

  public static void injectAppPreference(RedirectReceiverActivity instance,
      AppPreference appPreference) {
    // Assigns the field directly with no null check, so a null from the provider lands in the
    // activity unchanged.
    instance.appPreference = appPreference;
  }

  public static void injectAuth(RedirectReceiverActivity instance, AuthService auth) {
    instance.auth = auth;
  }
}
