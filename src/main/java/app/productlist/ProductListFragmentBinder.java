/*
 * Static setters, one per dependency, assign injected collaborators into ProductListFragment's
 * package-visible fields and keep no state of their own. The fragment reads these fields from
 * onCreateView onward, right after calling inject on the application component, so every setter
 * must have run by then.
 */
package app.productlist;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkState;
import app.filter.FilterManager;
import app.di2.SessionManager2;
import app.translation.Translator;
import wishlist.AppDependency;

public final class ProductListFragmentBinder {
    public static void injectSessionManager(ProductListFragment instance, SessionManager2 sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectSelectedFilters(ProductListFragment instance, DeepLinkState selectedFilters) {
        instance.selectedFilters = selectedFilters;
    }

    public static void injectWishlistRepository(ProductListFragment instance, AppDependency wishlistRepository) {
        instance.wishlistRepository = wishlistRepository;
    }

    public static void injectFilterManager(ProductListFragment instance, FilterManager filterManager) {
        instance.filterManager = filterManager;
    }

    public static void injectProductTracker(ProductListFragment instance, AnalyticsTracker productTracker) {
        instance.productTracker = productTracker;
    }

    public static void injectStringProvider(ProductListFragment instance, Translator stringProvider) {
        instance.stringProvider = stringProvider;
    }
}
