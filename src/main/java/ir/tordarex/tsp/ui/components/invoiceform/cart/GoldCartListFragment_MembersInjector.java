/*
 * Gives a GoldCartListFragment its online checker and its CartListViewModel.Factory. The checker
 * and factory come from providers held since construction. injectMembers pulls one value from each
 * provider per call and hands them to two static setters, checker first. The fields are plain
 * writes with no checks, so the fragment must receive this injection before it reads either field.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart;

import dagger.MembersInjector;

import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker;

import javax.inject.Provider;

public final class GoldCartListFragment_MembersInjector implements MembersInjector<GoldCartListFragment> {
  private final Provider<OnlineChecker> onlineCheckerProvider;

  /**
   * Holds a provider of the factory rather than a built view model, so the fragment can create its
   * view model later.
   */
  private final Provider<CartListViewModel.Factory> cartListViewModelFactoryProvider;

  public GoldCartListFragment_MembersInjector(Provider<OnlineChecker> onlineCheckerProvider,
      Provider<CartListViewModel.Factory> cartListViewModelFactoryProvider) {
    this.onlineCheckerProvider = onlineCheckerProvider;
    this.cartListViewModelFactoryProvider = cartListViewModelFactoryProvider;
  }

  public static MembersInjector<GoldCartListFragment> create(
      Provider<OnlineChecker> onlineCheckerProvider,
      Provider<CartListViewModel.Factory> cartListViewModelFactoryProvider) {
    return new GoldCartListFragment_MembersInjector(onlineCheckerProvider, cartListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GoldCartListFragment instance) {
    // Calling injectMembers twice on the same fragment calls each provider again and overwrites
    // both fields.
    injectOnlineChecker(instance, onlineCheckerProvider.get());
    injectCartListViewModelFactory(instance, cartListViewModelFactoryProvider.get());
  }

  public static void injectOnlineChecker(GoldCartListFragment instance,
      OnlineChecker onlineChecker) {
    instance.onlineChecker = onlineChecker;
  }

  /**
   * Can be called alone, for example to set a different factory without touching the checker.
   */
  public static void injectCartListViewModelFactory(GoldCartListFragment instance,
      CartListViewModel.Factory cartListViewModelFactory) {
    instance.cartListViewModelFactory = cartListViewModelFactory;
  }
}
