package app.productdetail;

import account.AccountManager;

import app.analytics.AnalyticsTracker;

import app.search2.AppStoreConfig;

import checkout2.BasketService;

import banner.BasketStore;

import product.data.ProductRepository;

import com.google.firebase.remoteconfig.a_2;

import app.util.IoDispatcherHolder;

import feature.FeatureFlags;

import inject.InstanceProvider;

import maintenance.MaintenanceRepository;

import zalrizo.ZalrizoTracker;

import price.PriceRepository;

import app.di2.SessionManager2;

import store.StoreRepository;

import app.translation.Translator;

import app.video.VideoRepository;

import app.wish.WishRepository;

/**
 * Holds providers rather than instances: each get() asks all seventeen providers again and builds
 * a new ProductDetailViewModel.
 */
public final class ProductDetailFactory implements InstanceProvider<ProductDetailViewModel> {

    /**
     * Each provider is identified by its generic type; the field name alone does not say what it
     * supplies.
     */
    private final InstanceProvider<ProductRepository> catalogProvider;
    private final InstanceProvider<VideoRepository> searchProvider;
    private final InstanceProvider<WishRepository> cartProvider;
    private final InstanceProvider<StoreRepository> userProvider;
    private final InstanceProvider<PriceRepository> priceProvider;
    private final InstanceProvider<MaintenanceRepository> stockProvider;

    private final InstanceProvider<SessionManager2> analyticsProvider;
    private final InstanceProvider<BasketStore> reviewProvider;
    private final InstanceProvider<BasketService> wishlistProvider;
    private final InstanceProvider<ZalrizoTracker> sessionProvider;
    private final InstanceProvider<Translator> configProvider;
    private final InstanceProvider<FeatureFlags> storageProvider;
    private final InstanceProvider<AnalyticsTracker> networkProvider;

    private final InstanceProvider<AccountManager> promotionProvider;
    private final InstanceProvider<AppStoreConfig> imageProvider;
    private final InstanceProvider<a_2> remoteConfigProvider;
    private final InstanceProvider<IoDispatcherHolder> logProvider;

    /**
     * Only stores the providers; nothing is resolved here, so a null provider surfaces only when
     * get() runs.
     */
    public ProductDetailFactory(InstanceProvider<ProductRepository> catalogProvider, InstanceProvider<VideoRepository> searchProvider, InstanceProvider<WishRepository> cartProvider,
                                InstanceProvider<StoreRepository> userProvider, InstanceProvider<PriceRepository> priceProvider, InstanceProvider<MaintenanceRepository> stockProvider,
                                InstanceProvider<SessionManager2> analyticsProvider, InstanceProvider<BasketStore> reviewProvider,
                                InstanceProvider<BasketService> wishlistProvider, InstanceProvider<ZalrizoTracker> sessionProvider,
                                InstanceProvider<Translator> configProvider, InstanceProvider<FeatureFlags> storageProvider,
                                InstanceProvider<AnalyticsTracker> networkProvider,
                                InstanceProvider<AccountManager> promotionProvider, InstanceProvider<AppStoreConfig> imageProvider,
                                InstanceProvider<a_2> remoteConfigProvider,
                                InstanceProvider<IoDispatcherHolder> logProvider) {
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
     * Static entry point taking the same seventeen providers in the same order as the constructor.
     * Adding a dependency means changing the field list, the constructor, this method and get()
     * together.
     */
    public static ProductDetailFactory create(InstanceProvider<ProductRepository> catalogProvider, InstanceProvider<VideoRepository> searchProvider, InstanceProvider<WishRepository> cartProvider,
                                       InstanceProvider<StoreRepository> userProvider, InstanceProvider<PriceRepository> priceProvider, InstanceProvider<MaintenanceRepository> stockProvider,
                                       InstanceProvider<SessionManager2> analyticsProvider, InstanceProvider<BasketStore> reviewProvider,
                                       InstanceProvider<BasketService> wishlistProvider, InstanceProvider<ZalrizoTracker> sessionProvider,
                                       InstanceProvider<Translator> configProvider, InstanceProvider<FeatureFlags> storageProvider,
                                       InstanceProvider<AnalyticsTracker> networkProvider,
                                       InstanceProvider<AccountManager> promotionProvider, InstanceProvider<AppStoreConfig> imageProvider,
                                       InstanceProvider<a_2> remoteConfigProvider,
                                       InstanceProvider<IoDispatcherHolder> logProvider) {
        // Arguments pass straight through in parameter order; all seventeen types differ, so a
        // swap between two of them does not compile here.
        return new ProductDetailFactory(catalogProvider, searchProvider,
                cartProvider, userProvider, priceProvider, stockProvider,
                analyticsProvider, reviewProvider, wishlistProvider, sessionProvider,
                configProvider, storageProvider, networkProvider,
                promotionProvider, imageProvider, remoteConfigProvider,
                logProvider);
    }

    /**
     * Nothing is cached, so every call repeats the whole construction.
     */
    @Override
    public ProductDetailViewModel get() {
        // Arguments follow field declaration order and must match the order of the
        // ProductDetailViewModel constructor's parameters.
        return new ProductDetailViewModel(catalogProvider.get(), searchProvider.get(),
                cartProvider.get(), userProvider.get(),
                priceProvider.get(), stockProvider.get(),
                analyticsProvider.get(), reviewProvider.get(), wishlistProvider.get(),
                sessionProvider.get(), configProvider.get(), storageProvider.get(),
                networkProvider.get(), promotionProvider.get(), imageProvider.get(),
                remoteConfigProvider.get(), logProvider.get());
    }
}
