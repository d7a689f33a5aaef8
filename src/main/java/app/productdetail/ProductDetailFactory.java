/*
 * Creates a product detail view model from seventeen injected providers, and is itself a
 * javax.inject Provider of that view model. Building the factory, directly or through create, only
 * stores the providers and resolves nothing. Each get call asks every provider for an instance and
 * passes the results by position to a new view model, so every call returns a new view model.
 * Whether its dependencies are shared instances depends on the providers supplied.
 */
package app.productdetail;

import account.AccountManager;

import app.analytics.AnalyticsTracker;

import app.search2.AppStoreConfig;

import checkout2.BasketService;

import banner.BasketStore;

import product.data.ProductRepository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlevio.lbo.productdetail.ProductDetailViewModel;

import app.util.IoDispatcherHolder;

import feature.FeatureFlags;

import javax.inject.Provider;

import maintenance.MaintenanceRepository;

import zalrizo.ZalrizoTracker;

import sizeguide.SizeGuideRepository;

import app.di2.SessionManager2;

import store.StoreRepository;

import app.translation.Translator;

import app.video.VideoRepository;

import app.wish.WishRepository;

public final class ProductDetailFactory implements Provider<ProductDetailViewModel> {

    /**
     * Field names do not describe the types they hold; for example, catalogProvider supplies a
     * ProductRepository. Match each field by its type parameter and by its position in get, not by
     * its name.
     */
    private final Provider<ProductRepository> catalogProvider;
    private final Provider<VideoRepository> searchProvider;
    private final Provider<WishRepository> cartProvider;
    private final Provider<StoreRepository> userProvider;
    private final Provider<SizeGuideRepository> priceProvider;
    private final Provider<MaintenanceRepository> stockProvider;

    /**
     * These seven fill the seventh to thirteenth view model arguments, from the session manager
     * through the analytics tracker.
     */
    private final Provider<SessionManager2> analyticsProvider;
    private final Provider<BasketStore> reviewProvider;
    private final Provider<BasketService> wishlistProvider;
    private final Provider<ZalrizoTracker> sessionProvider;
    private final Provider<Translator> configProvider;
    private final Provider<FeatureFlags> storageProvider;
    private final Provider<AnalyticsTracker> networkProvider;

    /**
     * The last four fill the final view model arguments: account manager, store config, remote
     * config and IO dispatcher holder.
     */
    private final Provider<AccountManager> promotionProvider;
    private final Provider<AppStoreConfig> imageProvider;
    private final Provider<FirebaseRemoteConfig> remoteConfigProvider;
    private final Provider<IoDispatcherHolder> logProvider;

    /**
     * Every parameter has a distinct Provider type argument, so passing two providers in each
     * other's positions fails to compile instead of wiring the wrong dependency.
     */
    public ProductDetailFactory(Provider<ProductRepository> catalogProvider, Provider<VideoRepository> searchProvider, Provider<WishRepository> cartProvider,
                                Provider<StoreRepository> userProvider, Provider<SizeGuideRepository> priceProvider, Provider<MaintenanceRepository> stockProvider,
                                Provider<SessionManager2> analyticsProvider, Provider<BasketStore> reviewProvider,
                                Provider<BasketService> wishlistProvider, Provider<ZalrizoTracker> sessionProvider,
                                Provider<Translator> configProvider, Provider<FeatureFlags> storageProvider,
                                Provider<AnalyticsTracker> networkProvider,
                                Provider<AccountManager> promotionProvider, Provider<AppStoreConfig> imageProvider,
                                Provider<FirebaseRemoteConfig> remoteConfigProvider,
                                Provider<IoDispatcherHolder> logProvider) {
        // Stores references only; a null provider is accepted here and shows up as a
        // NullPointerException the first time get runs.
        this.catalogProvider = catalogProvider;
        this.searchProvider = searchProvider;
        this.cartProvider = cartProvider;
        this.userProvider = userProvider;
        this.priceProvider = priceProvider;
        this.stockProvider = stockProvider;
        this.analyticsProvider = analyticsProvider;
        this.reviewProvider = reviewProvider;
        this.wishlistProvider = wishlistProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.promotionProvider = promotionProvider;
        this.imageProvider = imageProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.logProvider = logProvider;
    }

    /**
     * Forwards its arguments unchanged and in the same order to the constructor; each call returns
     * a separate factory and nothing is cached.
     */
    public static ProductDetailFactory create(Provider<ProductRepository> catalogProvider, Provider<VideoRepository> searchProvider, Provider<WishRepository> cartProvider,
                                       Provider<StoreRepository> userProvider, Provider<SizeGuideRepository> priceProvider, Provider<MaintenanceRepository> stockProvider,
                                       Provider<SessionManager2> analyticsProvider, Provider<BasketStore> reviewProvider,
                                       Provider<BasketService> wishlistProvider, Provider<ZalrizoTracker> sessionProvider,
                                       Provider<Translator> configProvider, Provider<FeatureFlags> storageProvider,
                                       Provider<AnalyticsTracker> networkProvider,
                                       Provider<AccountManager> promotionProvider, Provider<AppStoreConfig> imageProvider,
                                       Provider<FirebaseRemoteConfig> remoteConfigProvider,
                                       Provider<IoDispatcherHolder> logProvider) {
        return new ProductDetailFactory(catalogProvider, searchProvider,
                cartProvider, userProvider, priceProvider, stockProvider,
                analyticsProvider, reviewProvider, wishlistProvider, sessionProvider,
                configProvider, storageProvider, networkProvider,
                promotionProvider, imageProvider, remoteConfigProvider,
                logProvider);
    }

    /**
     * Calls the providers left to right in field order on every invocation; if any of them throws,
     * the exception propagates and no view model is built. Adding a dependency means changing the
     * fields, both parameter lists, the assignments and this argument list together.
     */
    @Override
    public ProductDetailViewModel get() {
        return new ProductDetailViewModel(catalogProvider.get(), searchProvider.get(),
                cartProvider.get(), userProvider.get(),
                priceProvider.get(), stockProvider.get(),
                analyticsProvider.get(), reviewProvider.get(), wishlistProvider.get(),
                sessionProvider.get(), configProvider.get(), storageProvider.get(),
                networkProvider.get(), promotionProvider.get(), imageProvider.get(),
                remoteConfigProvider.get(), logProvider.get());
    }
}
