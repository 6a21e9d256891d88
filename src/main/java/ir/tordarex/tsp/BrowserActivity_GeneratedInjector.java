/*
 * Declares the hook through which a BrowserActivity instance gets its injected members.
 */
package ir.tordarex.tsp;

public interface BrowserActivity_GeneratedInjector {
  void injectBrowserActivity(BrowserActivity browserActivity);
}
