/*
 * Declares one method that fills a RedirectReceiverActivity's fields in place.
 */
package ir.tordarex.tsp.ui.components.activity;

public interface RedirectReceiverActivity_GeneratedInjector {
  void injectRedirectReceiverActivity(RedirectReceiverActivity redirectReceiverActivity);
}
