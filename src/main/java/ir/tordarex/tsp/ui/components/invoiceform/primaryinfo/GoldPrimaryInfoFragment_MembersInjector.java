/*
 * Injects an online checker and an InvoiceSummaryDialogInterface into a GoldPrimaryInfoFragment.
 * The two values come from providers stored at construction or through create. When injectMembers
 * runs, it calls each provider's get once and passes the results to two static setters that write
 * the fragment's fields directly. The checker is always set before the dialog interface. Neither
 * field is set until injectMembers or a setter is called, so the fragment must not use them
 * earlier.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo;

import dagger.MembersInjector;

import ir.tordarex.tsp.di.ui.InvoiceSummaryDialogInterface;
import ir.tordarex.tsp.utils.onlinechecker.OnlineChecker;

import javax.inject.Provider;

public final class GoldPrimaryInfoFragment_MembersInjector implements MembersInjector<GoldPrimaryInfoFragment> {
  private final Provider<OnlineChecker> onlineCheckerProvider;

  /**
   * Stored as a provider, so the dialog interface is fetched only when injection happens, not when
   * this injector is built.
   */
  private final Provider<InvoiceSummaryDialogInterface> invoiceSummaryDialogInterfaceProvider;

  public GoldPrimaryInfoFragment_MembersInjector(Provider<OnlineChecker> onlineCheckerProvider,
      Provider<InvoiceSummaryDialogInterface> invoiceSummaryDialogInterfaceProvider) {
    this.onlineCheckerProvider = onlineCheckerProvider;
    this.invoiceSummaryDialogInterfaceProvider = invoiceSummaryDialogInterfaceProvider;
  }

  public static MembersInjector<GoldPrimaryInfoFragment> create(
      Provider<OnlineChecker> onlineCheckerProvider,
      Provider<InvoiceSummaryDialogInterface> invoiceSummaryDialogInterfaceProvider) {
    return new GoldPrimaryInfoFragment_MembersInjector(onlineCheckerProvider, invoiceSummaryDialogInterfaceProvider);
  }

  @Override
  public void injectMembers(GoldPrimaryInfoFragment instance) {
    injectOnlineChecker(instance, onlineCheckerProvider.get());
    // If the first provider's get throws, this line never runs and the dialog interface field
    // stays unset.
    injectInvoiceSummaryDialogInterface(instance, invoiceSummaryDialogInterfaceProvider.get());
  }

  public static void injectOnlineChecker(GoldPrimaryInfoFragment instance,
      OnlineChecker onlineChecker) {
    instance.onlineChecker = onlineChecker;
  }

  public static void injectInvoiceSummaryDialogInterface(GoldPrimaryInfoFragment instance,
      InvoiceSummaryDialogInterface invoiceSummaryDialogInterface) {
    // No null check is made, so a null from the provider is stored in the field as is.
    instance.invoiceSummaryDialogInterface = invoiceSummaryDialogInterface;
  }
}
