/*
 * Provider that builds a CartViewModel from ten injected providers. The constructor and create
 * only store the providers. Each get call asks every provider for a value and passes them all to a
 * new CartViewModel, so nothing is cached here and any scoping is left to the providers
 * themselves.
 */
package cart;

import account.AccountManager;
import app.analytics.AnalyticsTracker;
import app.di2.SessionManager2;
import app.search2.AppStoreConfig;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import app.wish.WishRepository;
import banner.BasketStore;
import checkout2.BasketService;
import javax.inject.Provider;
import product.data.ProductRepository;

public final class SizeSheetFactory implements Provider<CartViewModel> {
    /**
     * Each field's type parameter, not its name, tells which dependency it yields; the constructor
     * stores them in parameter order, first to tenth.
     */
    private final Provider<ProductRepository> repositoryProvider;
    private final Provider<WishRepository> trackerProvider;
    private final Provider<SessionManager2> authProvider;
    private final Provider<BasketStore> cartProvider;
    private final Provider<BasketService> analyticsProvider;
    private final Provider<AccountManager> bagProvider;
    private final Provider<Translator> stringsProvider;
    private final Provider<AnalyticsTracker> navigationProvider;
    private final Provider<AppStoreConfig> productProvider;
    private final Provider<IoDispatcherHolder> sessionProvider;

    public SizeSheetFactory(Provider<ProductRepository> provider, Provider<WishRepository> provider2, Provider<SessionManager2> provider3, Provider<BasketStore> provider4, Provider<BasketService> provider5, Provider<AccountManager> provider6, Provider<Translator> provider7, Provider<AnalyticsTracker> provider8, Provider<AppStoreConfig> provider9, Provider<IoDispatcherHolder> provider10) {
        this.repositoryProvider = provider;
        this.trackerProvider = provider2;
        this.authProvider = provider3;
        this.cartProvider = provider4;
        this.analyticsProvider = provider5;
        this.bagProvider = provider6;
        this.stringsProvider = provider7;
        this.navigationProvider = provider8;
        this.productProvider = provider9;
        this.sessionProvider = provider10;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static SizeSheetFactory create(Provider<ProductRepository> provider, Provider<WishRepository> provider2, Provider<SessionManager2> provider3, Provider<BasketStore> provider4, Provider<BasketService> provider5, Provider<AccountManager> provider6, Provider<Translator> provider7, Provider<AnalyticsTracker> provider8, Provider<AppStoreConfig> provider9, Provider<IoDispatcherHolder> provider10) {
        return new SizeSheetFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    @Override
    public CartViewModel get() {
        // Arguments are passed by position, so this order must match the CartViewModel
        // constructor: product repository, wish repository, session, basket store, basket service,
        // account manager, translator, tracker, store config, dispatcher holder. Every call yields
        // a new view model.
        return new CartViewModel(this.repositoryProvider.get(), this.trackerProvider.get(), this.authProvider.get(), this.cartProvider.get(), this.analyticsProvider.get(), this.bagProvider.get(), this.stringsProvider.get(), this.navigationProvider.get(), this.productProvider.get(), this.sessionProvider.get());
    }
}
