/*
 * Setters used by the dependency injector to fill the basket store, analytics tracker and store
 * storage fields of ProductWebWidgetDialog. These fields stay null until the setters run.
 */
package app.product.widget;

public final class WebWidgetInjector {

  public static void injectCartService(app.product.widget.ProductWebWidgetDialog target, banner.BasketStore cartService) {
    target.cartService = cartService;
  }

  public static void injectTracker(app.product.widget.ProductWebWidgetDialog target, app.analytics.AnalyticsTracker tracker) {
    target.tracker = tracker;
  }

  public static void injectLocaleProvider(app.product.widget.ProductWebWidgetDialog target, app.store.StoreLocalStorage localeProvider) {
    target.localeProvider = localeProvider;
  }
}
