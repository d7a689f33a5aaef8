/*
 * Builds and holds the app's object graph and hands its objects to the app's screens. Three
 * modules come in through the Builder. The constructor then wires providers in three passes: core
 * services, the REST APIs and the video chain; then repositories and use cases; then the map of
 * view-model providers. Wrapped in DoubleCheck, a shared object is made at most once, on the first
 * get() of its provider, and that same object is returned after. The inject methods run on a
 * finished component, and each one reads providers to fill the members of an activity, fragment,
 * view holder, dialog or view model passed to it.
 */
package app.di2;

import android.content.Context;
import android.location.Geocoder;

import androidx.lifecycle.ViewModel;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.MediaSource;

import com.algolia.search.client.ClientSearch;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlevio.lbo.data.repository.video.VideoService;
import com.lanlevio.lbo.db.MyDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import api.AccountApi;
import api.AuthApi;
import api.CardApi;
import api.CheckoutApi;
import api.CmsApi;
import api.ContactApi;
import api.CountriesApi;
import api.GiftCardApi;
import api.NewsletterApi;
import api.OrderApi;
import api.ProductApi;
import api.ReturnOrderApi;
import api.SalesforcePushOptinApi;
import api.SettingsApi;
import api.ShippingApi;
import api.SiteAvailabilityApi;
import api.SizeGuideApi;
import api.SocialConnectApi;
import api.StoreApi;
import api.TranslationsApi;
import api.WishApi;
import app.analytics.AnalyticsTracker;
import app.customer.CustomerNameSource;
import app.datasource.AccountDataSource;
import app.datasource.CheckoutDataSource;
import app.datasource.CmsDataSource;
import app.datasource.CountryDataSource;
import app.datasource.MaintenanceDataSource;
import app.datasource.NewsletterDataSource;
import app.datasource.ProductDataSource;
import app.datasource.SalesforceDataSource;
import app.datasource.StoreDataSource;
import app.datasource.TranslationDataSource;
import app.datasource.WishDataSource;
import app.deeplink.DeepLinkState;
import app.di.ModuleAddressFactory;
import app.di.ModuleAnalyticsFactory;
import app.di.ModuleAuthFactory;
import app.di.ModuleCartFactory;
import app.di.ModuleCatalogFactory;
import app.di.ModuleCheckoutFactory;
import app.di.ModuleConfigFactory;
import app.di.ModuleDatabaseFactory;
import app.di.ModuleHttpFactory;
import app.di.ModuleLocaleFactory;
import app.di.ModuleMessagingFactory;
import app.di.ModuleNotificationFactory;
import app.di.ModuleOrderFactory;
import app.di.ModulePaymentFactory;
import app.di.ModuleProfileFactory;
import app.di.ModuleRepositoryFactory;
import app.di.ModuleSearchFactory;
import app.di.ModuleSessionFactory;
import app.di.ModuleSettingsFactory;
import app.di.ModuleStorageFactory;
import app.di.ModuleStoreFactory;
import app.di.ModuleTokenFactory;
import app.di.ModuleVideoFactory;
import app.di.ModuleVideoServiceFactory;
import app.di.ModuleWishlistFactory;
import app.di.TolstoyModule;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.LboApplicationInjector;
import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;
import app.store.StoreLocalStorage;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import app.video.VideoApi;
import app.video.VideoRemoteSource;
import app.video.VideoRepository;
import viewmodel.AppViewModelFactory;

/**
 * The app's object graph, written out in the shape Dagger generates: one Provider per binding, over
 * the three modules (the network and video bindings through their factories in app.di, the others
 * straight from app.di2.AppModule), and DoubleCheck around each binding the app shares (the
 * database, the video cache, the session, the basket, the wishlist, the deep-link state...), so
 * that every screen gets the same instance. View models are made anew for each request.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Two classes named AppModule are both used, so they are told apart by package. The app.di2
     * one builds most of the graph through the factories passed appModule below. The app.di one,
     * held as networkModule, supplies the application context, the OkHttp builder and client, and
     * the REST API interfaces.
     */
    private final app.di2.AppModule appModule;
    private final app.di.AppModule networkModule;
    /**
     * Feeds only the video chain: the media cache, the media source factory, the video HTTP
     * client, Retrofit, and so on down to VideoRepository. Nothing else in the graph reads it.
     */
    private final TolstoyModule tolstoyModule;

    /**
     * Each provider field is assigned once, inside the constructor, and never reassigned. Until
     * the pass that assigns it has run, the field is still null. That is why the three passes must
     * run in order, and why lines inside a pass must follow their inputs.
     */
    private Provider<Context> contextProvider;
    private Provider<PreferenceStore> preferenceStoreProvider;
    private Provider<StoreLocalStorage> storeLocalStorageProvider;
    private Provider<AppStoreConfig> appStoreConfigProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * One Provider per REST interface. Each is its own DoubleCheck built over the single shared
     * okHttpClientProvider, so every API made here uses the same OkHttpClient instance and its
     * configuration.
     */
    private Provider<AccountApi> accountApiProvider;
    private Provider<AuthApi> authApiProvider;
    private Provider<CardApi> cardApiProvider;
    private Provider<CheckoutApi> checkoutApiProvider;
    private Provider<CmsApi> cmsApiProvider;
    private Provider<ContactApi> contactApiProvider;
    private Provider<CountriesApi> countriesApiProvider;
    private Provider<GiftCardApi> giftCardApiProvider;
    private Provider<NewsletterApi> newsletterApiProvider;
    private Provider<OrderApi> orderApiProvider;
    private Provider<ProductApi> productApiProvider;
    private Provider<ReturnOrderApi> returnOrderApiProvider;
    private Provider<SalesforcePushOptinApi> salesforcePushOptinApiProvider;
    private Provider<SettingsApi> settingsApiProvider;
    private Provider<ShippingApi> shippingApiProvider;
    private Provider<SiteAvailabilityApi> siteAvailabilityApiProvider;
    private Provider<SizeGuideApi> sizeGuideApiProvider;
    private Provider<SocialConnectApi> socialConnectApiProvider;
    private Provider<StoreApi> storeApiProvider;
    private Provider<TranslationsApi> translationsApiProvider;
    private Provider<WishApi> wishApiProvider;

    /**
     * The video chain is kept apart from the REST providers above. It ends in VideoRepository and
     * never reads okHttpClientProvider.
     */
    private Provider<SimpleCache> simpleCacheProvider;
    private Provider<MediaSource.Factory> mediaSourceFactoryProvider;
    private Provider<OkHttpClient> videoHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<VideoService> videoServiceProvider;
    private Provider<VideoApi> videoApiProvider;
    private Provider<VideoRemoteSource> videoRemoteSourceProvider;
    private Provider<VideoRepository> videoRepositoryProvider;

    /**
     * Callback-style data sources over the APIs. Each is shared, so two repositories given the
     * same data source hold the same object.
     */
    private Provider<AccountDataSource> accountDataSourceProvider;
    private Provider<CheckoutDataSource> checkoutDataSourceProvider;
    private Provider<CmsDataSource> cmsDataSourceProvider;
    private Provider<CountryDataSource> countryDataSourceProvider;
    private Provider<TranslationDataSource> translationDataSourceProvider;
    private Provider<WishDataSource> wishDataSourceProvider;
    private Provider<StoreDataSource> storeDataSourceProvider;
    private Provider<MaintenanceDataSource> maintenanceDataSourceProvider;
    private Provider<NewsletterDataSource> newsletterDataSourceProvider;
    private Provider<ProductDataSource> productDataSourceProvider;
    private Provider<SalesforceDataSource> salesforceDataSourceProvider;

    /**
     * Cross-feature services from the first pass. sessionManager2Provider, preferenceStoreProvider
     * and translatorProvider are passed into many of the second-pass bindings and read by many
     * inject methods.
     */
    private Provider<Translator> translatorProvider;
    private Provider<SessionManager2> sessionManager2Provider;
    private Provider<feature.FeatureFlags> featureFlagsProvider;
    private Provider<app.filter.FilterManager> filterManagerProvider;
    private Provider<ClientSearch> clientSearchProvider;
    private Provider<AlgoliaIndexResolver> algoliaIndexResolverProvider;
    private Provider<MyDatabase> myDatabaseProvider;
    private Provider<app.shelf.ShelfDao> shelfDaoProvider;
    private Provider<app.shelf.SubShelfDao> subShelfDaoProvider;
    private Provider<app.shelf.ShelfWithSubShelvesDao> shelfWithSubShelvesDaoProvider;
    private Provider<app.sync.ContentSync> contentSyncProvider;
    private Provider<app.shelf2.ShelfFacetMapper> shelfFacetMapperProvider;
    private Provider<search.SearchRepository> searchRepositoryProvider;
    private Provider<search3.SearchService> searchServiceProvider;
    private Provider<search2.SearchResponseMapper> searchResponseMapperProvider;
    private Provider<searchparser.AutoSuggestResponseParser> autoSuggestResponseParserProvider;
    private Provider<IoDispatcherHolder> ioDispatcherHolderProvider;
    private Provider<app.search.Message> messageProvider;
    private Provider<shelves.ShelvesLocalDataSource> shelvesLocalDataSourceProvider;
    private Provider<shelves.ShelvesRemoteDataSource> shelvesRemoteDataSourceProvider;
    private Provider<shelves.ShelvesRepository> shelvesRepositoryProvider;
    private Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;
    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    /**
     * Filled by initializeRepositories, which runs after initialize because these bindings take
     * providers that initialize assigns.
     */
    private Provider<account.AccountManager> accountManagerProvider;
    private Provider<banner.BasketStore> basketStoreProvider;
    private Provider<checkout2.BasketService> basketServiceProvider;
    private Provider<banner.BannerView> bannerViewProvider;
    private Provider<DeepLinkState> deepLinkStateProvider;
    private Provider<CustomerNameSource> customerNameSourceProvider;
    private Provider<checkout2.CheckoutState> checkoutStateProvider;
    private Provider<wishlist.AppDependency> appDependencyProvider;
    private Provider<app.wish.WishLocalDataSource> wishLocalDataSourceProvider;
    private Provider<app.wish.WishRemoteDataSource> wishRemoteDataSourceProvider;
    private Provider<app.wish.WishRepository> wishRepositoryProvider;
    private Provider<home.HomeRepository> homeRepositoryProvider;
    private Provider<countrylist.CountryListProvider> countryListLoaderProvider;
    private Provider<app.push.PushNotificationManager> pushNotificationManagerProvider;
    private Provider<zalrizo.ZalrizoService> zalrizoServiceProvider;
    private Provider<zalrizo.ZalrizoTracker> zalrizoTrackerProvider;
    private Provider<app.shelf2.SyncService> syncServiceProvider;
    private Provider<store.StoreRemoteDataSource> storeRemoteDataSourceProvider;
    private Provider<store.StoreLocalDataSource> storeLocalDataSourceProvider;
    private Provider<store.StoreRepository> storeRepositoryProvider;
    private Provider<maintenance.MaintenanceRemoteDataSource> maintenanceRemoteDataSourceProvider;
    private Provider<maintenance.MaintenanceRepository> maintenanceRepositoryProvider;
    private Provider<app.newsletter.NewsletterRemoteDataSource> newsletterRemoteDataSourceProvider;
    private Provider<app.newsletter.NewsletterRepository> newsletterRepositoryProvider;
    private Provider<giftcard.GiftCardRemoteSource> giftCardRemoteSourceProvider;
    private Provider<giftcard.GiftCardRepository> giftCardRepositoryProvider;
    private Provider<app.returnorder.ReturnOrderRemoteDataSource> returnOrderRemoteDataSourceProvider;
    private Provider<app.returnorder.ReturnOrderRepository> returnOrderRepositoryProvider;
    private Provider<Geocoder> geocoderProvider;
    private Provider<geocoder.GeocoderSource> geocoderSourceProvider;
    private Provider<PlacesClient> placesClientProvider;
    private Provider<places.PlaceSearchService> placeSearchServiceProvider;
    private Provider<app.place.data.PlaceRemoteDataSource> placeRemoteDataSourceProvider;
    private Provider<app.place.data.PlaceRepository> placeRepositoryProvider;
    private Provider<app.account2.DeleteAccountUseCase> deleteAccountUseCaseProvider;
    private Provider<product.data.ProductRemoteDataSource> productRemoteDataSourceProvider;
    private Provider<product.data.ProductRepository> productRepositoryProvider;
    private Provider<sizeguide.SizeGuideRemoteSource> sizeGuideRemoteSourceProvider;
    private Provider<sizeguide.SizeGuideRepository> sizeGuideRepositoryProvider;
    private Provider<creditcard.CreditCardRemoteSource> creditCardRemoteSourceProvider;
    private Provider<creditcard.CreditCardRepository> creditCardRepositoryProvider;
    private Provider<country.CountryRemoteSource> countryRemoteSourceProvider;
    private Provider<country.CountryRepository> countryRepositoryProvider;
    private Provider<social.connect.SocialConnectRemoteDataSource> socialConnectRemoteDataSourceProvider;
    private Provider<social.connect.SocialConnectUseCase> socialConnectUseCaseProvider;
    private Provider<checkout.CheckoutRemoteSource> checkoutRemoteSourceProvider;
    private Provider<checkout.CheckoutRepository> checkoutRepositoryProvider;
    private Provider<shipping.ShippingRemoteDataSource> shippingRemoteDataSourceProvider;
    private Provider<shipping.ShippingService> shippingServiceProvider;
    private Provider<app.score.ScoreService> scoreServiceProvider;
    private Provider<app.order.data.OrderRemoteDataSource> orderRemoteDataSourceProvider;
    private Provider<app.order.data.OrderRepository> orderRepositoryProvider;
    private Provider<contact.ContactRemoteDataSource> contactRemoteDataSourceProvider;
    private Provider<contact.ContactRepository> contactRepositoryProvider;
    private Provider<account.repository.AccountRepository> accountRepositoryProvider;
    private Provider<account.repository.AccountDataSource> accountServiceProvider;
    private Provider<app.auth.AuthenticationRemoteDataSource> authenticationRemoteDataSourceProvider;
    private Provider<app.auth.LoginUseCase> loginUseCaseProvider;
    private Provider<cms.CmsRemoteDataSource> cmsRemoteDataSourceProvider;
    private Provider<cms.CmsRepository> cmsRepositoryProvider;
    /**
     * Assigned last, only once the view-model map is complete. Every inject method that hands out
     * a view-model factory reads this field, and it is in place before any of them can run.
     */
    private Provider<AppViewModelFactory> viewModelFactoryProvider;

    /**
     * Private, so a component comes only from Builder.build(), which has already checked that none
     * of the three modules is null. The three passes must stay in this order. A create call
     * receives a provider reference as it is at that moment, so a provider still null when passed
     * would stay null inside that factory, even after its field is assigned later.
     */
    private DaggerAppComponent(app.di2.AppModule appModule, app.di.AppModule networkModule, TolstoyModule tolstoyModule) {
        this.appModule = appModule;
        this.networkModule = networkModule;
        this.tolstoyModule = tolstoyModule;
        initialize();
        initializeRepositories();
        initializeViewModels();
    }

    /**
     * Entry point for callers: set all three modules on the returned Builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * First pass: context and preferences, store configuration and analytics, the HTTP client and
     * REST APIs, the video chain, the data sources, then the translator, session, database and the
     * search and shelf services.
     */
    private void initialize() {
        // InstanceFactory wraps an object that already exists, so getApplication() is called here,
        // once, while wiring. The networkModule must therefore already hold the application when
        // build() is called.
        this.contextProvider = InstanceFactory.create(networkModule.getApplication());
        // DoubleCheck builds the preference store on its first get() and returns that same object
        // on each later get(). The store local storage, the session, the basket store and others
        // all take this provider.
        this.preferenceStoreProvider = DoubleCheck.provider(ProvideContextFactory.create(appModule));
        // Takes contextProvider and preferenceStoreProvider, so it must stay after both. Moved
        // above them, it would hand the factory null references.
        this.storeLocalStorageProvider = DoubleCheck.provider(ContextSettingsFactory.create(appModule, contextProvider, preferenceStoreProvider));
        // Both the store configuration and the analytics tracker are built from the store local
        // storage, so they come after it. The HTTP client below in turn needs the store
        // configuration.
        this.appStoreConfigProvider = DoubleCheck.provider(ProvideAppStoreConfigFactory.create(appModule, storeLocalStorageProvider));
        this.analyticsTrackerProvider = DoubleCheck.provider(ProvideLocalFactory.create(appModule, storeLocalStorageProvider));

        // The REST client carries the store headers; the video client below does not.
        this.okHttpClientBuilderProvider = ModuleSettingsFactory.create(networkModule);
        // okHttpClientBuilderProvider has no DoubleCheck of its own. Within this class, though, it
        // is passed only to this client provider, which has one, so the builder is asked for at
        // most once, when the client is first built. The client also takes the context and the
        // store configuration, both assigned above.
        this.okHttpClientProvider = DoubleCheck.provider(ModuleDatabaseFactory.create(networkModule, contextProvider, okHttpClientBuilderProvider, appStoreConfigProvider));
        // Worked example: the first accountApiProvider.get() builds the OkHttpClient, which in
        // turn builds the builder and the store configuration chain, and then the AccountApi. A
        // later authApiProvider.get() reuses that same client and builds only the AuthApi.
        this.accountApiProvider = DoubleCheck.provider(ModuleCartFactory.create(networkModule, okHttpClientProvider));
        this.authApiProvider = DoubleCheck.provider(ModuleCatalogFactory.create(networkModule, okHttpClientProvider));
        this.cardApiProvider = DoubleCheck.provider(ModuleSearchFactory.create(networkModule, okHttpClientProvider));
        this.checkoutApiProvider = DoubleCheck.provider(ModuleOrderFactory.create(networkModule, okHttpClientProvider));
        this.cmsApiProvider = DoubleCheck.provider(ModuleWishlistFactory.create(networkModule, okHttpClientProvider));
        this.contactApiProvider = DoubleCheck.provider(ModuleAddressFactory.create(networkModule, okHttpClientProvider));
        this.countriesApiProvider = DoubleCheck.provider(ModuleProfileFactory.create(networkModule, okHttpClientProvider));
        this.giftCardApiProvider = DoubleCheck.provider(ModuleNotificationFactory.create(networkModule, okHttpClientProvider));
        this.newsletterApiProvider = DoubleCheck.provider(ModulePaymentFactory.create(networkModule, okHttpClientProvider));
        this.orderApiProvider = DoubleCheck.provider(ModuleAnalyticsFactory.create(networkModule, okHttpClientProvider));
        this.productApiProvider = DoubleCheck.provider(ModuleMessagingFactory.create(networkModule, okHttpClientProvider));
        this.returnOrderApiProvider = DoubleCheck.provider(ModuleStorageFactory.create(networkModule, okHttpClientProvider));
        this.salesforcePushOptinApiProvider = DoubleCheck.provider(ModuleConfigFactory.create(networkModule, okHttpClientProvider));
        this.settingsApiProvider = DoubleCheck.provider(ModuleAuthFactory.create(networkModule, okHttpClientProvider));
        this.siteAvailabilityApiProvider = DoubleCheck.provider(ModuleCheckoutFactory.create(networkModule, okHttpClientProvider));
        // These APIs have a module method but no factory class.
        this.shippingApiProvider = DoubleCheck.provider(() -> networkModule.provideShippingApi(okHttpClientProvider.get()));
        // These lambdas read okHttpClientProvider when they are first called, not now. Unlike the
        // create calls, they would still work if the client provider were assigned later.
        // DoubleCheck still keeps one instance per API.
        this.sizeGuideApiProvider = DoubleCheck.provider(() -> networkModule.provideSizeGuideApi(okHttpClientProvider.get()));
        this.socialConnectApiProvider = DoubleCheck.provider(() -> networkModule.provideSocialConnectApi(okHttpClientProvider.get()));
        this.storeApiProvider = DoubleCheck.provider(() -> networkModule.provideStoreApi(okHttpClientProvider.get()));
        this.translationsApiProvider = DoubleCheck.provider(() -> networkModule.provideTranslationsApi(okHttpClientProvider.get()));
        this.wishApiProvider = DoubleCheck.provider(() -> networkModule.provideWishApi(okHttpClientProvider.get()));

        // SimpleCache locks its folder: one instance for the whole process.
        this.simpleCacheProvider = DoubleCheck.provider(ModuleHttpFactory.create(tolstoyModule));
        // The media source factory is built with the cache provider, so players built from it sit
        // over the single process-wide cache. ProductDetailActivity is the only consumer here.
        this.mediaSourceFactoryProvider = DoubleCheck.provider(ModuleTokenFactory.create(tolstoyModule, simpleCacheProvider));
        // The video HTTP client takes nothing from the graph. Retrofit is built on it, and
        // VideoService on that Retrofit, so REST API calls and video calls use different clients.
        this.videoHttpClientProvider = DoubleCheck.provider(ModuleRepositoryFactory.create(tolstoyModule));
        this.retrofitProvider = DoubleCheck.provider(ModuleSessionFactory.create(tolstoyModule, videoHttpClientProvider));
        this.videoServiceProvider = DoubleCheck.provider(ModuleVideoServiceFactory.create(tolstoyModule, retrofitProvider));
        this.videoApiProvider = DoubleCheck.provider(ModuleVideoFactory.create(tolstoyModule, videoServiceProvider));
        this.videoRemoteSourceProvider = DoubleCheck.provider(ModuleStoreFactory.create(tolstoyModule, videoApiProvider));
        // Each link takes the one before it: service, then API, then remote source, then
        // repository. The first get() of videoRepositoryProvider builds the links it needs, and
        // later gets reuse them. Only the product detail view model is handed this repository.
        this.videoRepositoryProvider = DoubleCheck.provider(ModuleLocaleFactory.create(tolstoyModule, videoRemoteSourceProvider));

        // The callback data sources over the APIs, which no module builds.
        this.accountDataSourceProvider = DoubleCheck.provider(() -> new AccountDataSource(accountApiProvider.get(), authApiProvider.get()));
        // Built by direct constructor call, not through a module, so a change to the
        // CheckoutDataSource constructor must be matched here. It takes both the checkout and
        // shipping APIs.
        this.checkoutDataSourceProvider = DoubleCheck.provider(() -> new CheckoutDataSource(checkoutApiProvider.get(), shippingApiProvider.get()));
        this.cmsDataSourceProvider = DoubleCheck.provider(() -> new CmsDataSource(cmsApiProvider.get()));
        this.countryDataSourceProvider = DoubleCheck.provider(() -> new CountryDataSource(countriesApiProvider.get()));
        this.translationDataSourceProvider = DoubleCheck.provider(() -> new TranslationDataSource(translationsApiProvider.get()));
        this.wishDataSourceProvider = DoubleCheck.provider(() -> new WishDataSource(wishApiProvider.get()));
        // From here on, the data sources come from appModule factories instead of constructors,
        // each still wrapped so that one instance is shared.
        this.storeDataSourceProvider = DoubleCheck.provider(ProvideStoreDataSourceFactory.create(appModule, storeApiProvider));
        // This maintenance data source is built over siteAvailabilityApiProvider. The second pass
        // builds a separate maintenance remote data source over the same API, and that is the one
        // the maintenance repository uses.
        this.maintenanceDataSourceProvider = DoubleCheck.provider(NetworkProvider.create(appModule, siteAvailabilityApiProvider));
        // The newsletter data source takes two APIs, newsletter and settings. It is also passed to
        // the search repository, the AppUpdateViewModel map entry and AppUpdateViewModel members
        // injection.
        this.newsletterDataSourceProvider = DoubleCheck.provider(ProvideFileFactory.create(appModule, newsletterApiProvider, settingsApiProvider));
        this.productDataSourceProvider = DoubleCheck.provider(ProvideProductDataSourceFactory.create(appModule, productApiProvider));
        this.salesforceDataSourceProvider = DoubleCheck.provider(ProvideSettingsFactory.create(appModule, salesforcePushOptinApiProvider));

        // Built from the translation data source and the store local storage. Many view models and
        // almost every inject method take this one translator instance.
        this.translatorProvider = DoubleCheck.provider(ProvideSchedulerFactory.create(appModule, translationDataSourceProvider, storeLocalStorageProvider));
        // The session takes preferences, the account data source and analytics, all assigned
        // above. In the second pass it is handed to many repositories and use cases, for example
        // return orders, checkout, shipping, login and social connect.
        this.sessionManager2Provider = DoubleCheck.provider(ProvideAuthFactory.create(appModule, preferenceStoreProvider, accountDataSourceProvider, analyticsTrackerProvider));
        this.featureFlagsProvider = DoubleCheck.provider(ProvideFeatureFlagsFactory.create(appModule));
        this.filterManagerProvider = DoubleCheck.provider(ProvideFilterManagerFactory.create(appModule, preferenceStoreProvider));
        this.clientSearchProvider = DoubleCheck.provider(ModuleProviderFactory.create(appModule));
        this.algoliaIndexResolverProvider = DoubleCheck.provider(ProvideAlgoliaIndexResolverFactory.create(appModule, appStoreConfigProvider));
        // One MyDatabase for the process. The three DAO providers below each take it, so all DAOs
        // work on the same database instance.
        this.myDatabaseProvider = DoubleCheck.provider(MyDatabaseFactory.create(appModule));
        this.shelfDaoProvider = DoubleCheck.provider(ProvideQueryFactory.create(appModule, myDatabaseProvider));
        this.subShelfDaoProvider = DoubleCheck.provider(ProvideDaoFactory.create(appModule, myDatabaseProvider));
        this.shelfWithSubShelvesDaoProvider = DoubleCheck.provider(DatabaseProvider.create(appModule, myDatabaseProvider));
        // ContentSync takes all three DAO providers, so it must follow them. It is also read by
        // the sync service, SearchFragment and the shelve SettingsViewModel.
        this.contentSyncProvider = DoubleCheck.provider(StorageProvider.create(appModule, shelfDaoProvider, subShelfDaoProvider, shelfWithSubShelvesDaoProvider));
        this.shelfFacetMapperProvider = DoubleCheck.provider(ContextBoundProviderFactory.create(appModule, contextProvider));
        // Takes six providers: the newsletter data source, the search client, preferences, the
        // facet mapper, the index resolver and the translator. Each of them must be assigned
        // before this line.
        this.searchRepositoryProvider = DoubleCheck.provider(CustomerRepositoryProvider.create(appModule, newsletterDataSourceProvider, clientSearchProvider, preferenceStoreProvider, shelfFacetMapperProvider, algoliaIndexResolverProvider, translatorProvider));
        // The search service reuses the same search client, facet mapper and index resolver as the
        // repository, and adds the repository itself and the filter manager.
        this.searchServiceProvider = DoubleCheck.provider(ProvideSearchServiceFactory.create(appModule, clientSearchProvider, searchRepositoryProvider, filterManagerProvider, shelfFacetMapperProvider, algoliaIndexResolverProvider));
        this.searchResponseMapperProvider = DoubleCheck.provider(ProvideSearchResponseMapperFactory.create(appModule, shelfFacetMapperProvider));
        this.autoSuggestResponseParserProvider = DoubleCheck.provider(ProvideNetworkFactory.create(appModule));
        this.ioDispatcherHolderProvider = DoubleCheck.provider(JsonProvider.create(appModule));
        // This single search-history object is handed to SearchBarFragment, SearchFragment and
        // app.viewmodel.SearchViewModel, so all three work on the same instance.
        this.messageProvider = DoubleCheck.provider(ProvideMessageFactory.create(appModule, preferenceStoreProvider, clientSearchProvider, algoliaIndexResolverProvider, appStoreConfigProvider));
        this.shelvesLocalDataSourceProvider = DoubleCheck.provider(CryptoProvider.create(appModule, shelfWithSubShelvesDaoProvider));
        this.shelvesRemoteDataSourceProvider = DoubleCheck.provider(CustomerProvider.create(appModule, clientSearchProvider, algoliaIndexResolverProvider));
        // The shelves repository joins the remote source, which is built on the search client and
        // index resolver, with the local source, which is built on the shelf-with-sub-shelves DAO.
        // It feeds the filter view model.
        this.shelvesRepositoryProvider = DoubleCheck.provider(SettingsProvider.create(appModule, shelvesRemoteDataSourceProvider, shelvesLocalDataSourceProvider));
        // Neither Firebase binding takes anything from the graph. Crashlytics is passed to the
        // social connect remote data source; remote config is passed only to the product detail
        // view model.
        this.firebaseCrashlyticsProvider = DoubleCheck.provider(ProvideCrashlyticsFactory.create(appModule));
        this.firebaseRemoteConfigProvider = DoubleCheck.provider(ProvideRemoteConfigFactory.create(appModule));
    }

    /**
     * Second pass: repositories, use cases and shared stores, all built from first-pass providers.
     * Order inside this pass follows inputs too. The basket store comes before the basket service
     * and the banner view, the wish sources before the wish repository, and the store sources,
     * push manager and sync service before the store repository.
     */
    private void initializeRepositories() {
        // The account manager takes the account data source and the session. The basket service,
        // the banner view and many view models take it.
        this.accountManagerProvider = DoubleCheck.provider(ProvideAccountManagerFactory.create(appModule, accountDataSourceProvider, sessionManager2Provider));
        // The basket store needs only preferences. Because it is one instance, the basket service,
        // banner view, store repository, MainActivity, the size picker, the web widget dialog and
        // the cart and product view models all hold the same basket store.
        this.basketStoreProvider = DoubleCheck.provider(ProvideTrackerFactory2.create(appModule, preferenceStoreProvider));
        // The basket service takes six providers: checkout data source, session, preferences,
        // basket store, account manager and store configuration. Each of them is assigned above.
        this.basketServiceProvider = DoubleCheck.provider(ProvideSyncManagerFactory.create(appModule, checkoutDataSourceProvider, sessionManager2Provider, preferenceStoreProvider, basketStoreProvider, accountManagerProvider, appStoreConfigProvider));
        this.bannerViewProvider = DoubleCheck.provider(ProvideUploaderFactory.create(appModule, basketStoreProvider, accountManagerProvider, appStoreConfigProvider, productDataSourceProvider, featureFlagsProvider));
        // No inputs: the deep-link state, customer name source and checkout state are single
        // holders made by appModule. The one checkout state is handed to the store repository and
        // to the shipping, checkout, payment and relay point view models.
        this.deepLinkStateProvider = DoubleCheck.provider(ProvideDeepLinkStateFactory.create(appModule));
        this.customerNameSourceProvider = DoubleCheck.provider(ProvideSessionFactory.create(appModule));
        this.checkoutStateProvider = DoubleCheck.provider(ProvideLoggerFactory.create(appModule));
        // Built over the wish data source, session and preferences. The wish local data source,
        // the store repository, MainActivity, ProductListFragment and ProductCellHolder all
        // receive this same instance.
        this.appDependencyProvider = DoubleCheck.provider(ProvideWishlistRepositoryFactory.create(appModule, wishDataSourceProvider, sessionManager2Provider, preferenceStoreProvider));
        this.wishLocalDataSourceProvider = DoubleCheck.provider(ProvidePaymentFactory.create(appModule, appDependencyProvider));
        this.wishRemoteDataSourceProvider = DoubleCheck.provider(ProvideRouterFactory.create(appModule, wishApiProvider));
        // The wish repository joins the remote source, which is built on WishApi, with the local
        // source, which is built on appDependencyProvider, and it also takes the session.
        this.wishRepositoryProvider = DoubleCheck.provider(ProvideBillingFactory.create(appModule, wishRemoteDataSourceProvider, wishLocalDataSourceProvider, sessionManager2Provider));
        // Built over the CMS data source and preferences. Only HomeFragment receives it.
        this.homeRepositoryProvider = DoubleCheck.provider(ProvideMapperFactory.create(appModule, cmsDataSourceProvider, preferenceStoreProvider));
        this.countryListLoaderProvider = DoubleCheck.provider(RepositoryProvider.create(appModule, countryDataSourceProvider, preferenceStoreProvider));
        // The push notification manager takes the store configuration and the Salesforce data
        // source. MainActivity, HomeFragment and the store repository receive it.
        this.pushNotificationManagerProvider = DoubleCheck.provider(ProvideSessionFactory2.create(appModule, appStoreConfigProvider, salesforceDataSourceProvider));
        this.zalrizoServiceProvider = DoubleCheck.provider(CacheProvider.create(appModule));
        // zalrizoTrackerProvider takes preferences and zalrizoServiceProvider, which is assigned
        // on the line above.
        this.zalrizoTrackerProvider = DoubleCheck.provider(PreferencesRepositoryProvider.create(appModule, preferenceStoreProvider, zalrizoServiceProvider));
        // The sync service takes the content sync, search repository, facet mapper, feature flags
        // and translator, all from the first pass.
        this.syncServiceProvider = DoubleCheck.provider(ProvideCatalogRepositoryFactory.create(appModule, contentSyncProvider, searchRepositoryProvider, shelfFacetMapperProvider, featureFlagsProvider, translatorProvider));
        this.storeRemoteDataSourceProvider = DoubleCheck.provider(ProvideStoreRemoteDataSourceFactory.create(appModule, storeApiProvider));
        this.storeLocalDataSourceProvider = DoubleCheck.provider(ProvideStoreLocalDataSourceFactory.create(appModule, storeLocalStorageProvider));
        // The store repository takes seven providers: its remote and local sources, checkout
        // state, basket store, appDependency, the push notification manager and the sync service.
        // It must stay after all of them.
        this.storeRepositoryProvider = DoubleCheck.provider(ProvideStoreRepositoryFactory.create(appModule, storeRemoteDataSourceProvider, storeLocalDataSourceProvider, checkoutStateProvider, basketStoreProvider, appDependencyProvider, pushNotificationManagerProvider, syncServiceProvider));
        // This second maintenance source is built over the same siteAvailabilityApi. The
        // maintenance repository, and through it the view models, read this one, while
        // search4.SearchViewModel is given maintenanceDataSourceProvider.
        this.maintenanceRemoteDataSourceProvider = DoubleCheck.provider(ProductRepositoryFactory.create(appModule, siteAvailabilityApiProvider));
        this.maintenanceRepositoryProvider = DoubleCheck.provider(AppConfigProvider.create(appModule, maintenanceRemoteDataSourceProvider));
        this.newsletterRemoteDataSourceProvider = DoubleCheck.provider(LoggerProvider.create(appModule, newsletterApiProvider));
        this.newsletterRepositoryProvider = DoubleCheck.provider(TrackerProvider.create(appModule, newsletterRemoteDataSourceProvider));
        this.giftCardRemoteSourceProvider = DoubleCheck.provider(ProvideAnalyticsFactory.create(appModule, giftCardApiProvider));
        this.giftCardRepositoryProvider = DoubleCheck.provider(ProvideCacheFactory.create(appModule, giftCardRemoteSourceProvider));
        // The return-order remote source takes the session alongside its API. Both return-order
        // view models read the repository built over it.
        this.returnOrderRemoteDataSourceProvider = DoubleCheck.provider(ProvideStoreFactory.create(appModule, returnOrderApiProvider, sessionManager2Provider));
        this.returnOrderRepositoryProvider = DoubleCheck.provider(ProvideSyncFactory.create(appModule, returnOrderRemoteDataSourceProvider));
        // Two location chains. The platform Geocoder is wrapped by a geocoder source, which the
        // relay point view model reads. The Places client leads to a search service, a remote data
        // source and a repository, which the address form view model reads.
        this.geocoderProvider = DoubleCheck.provider(ProvideGeocoderFactory.create(appModule));
        this.geocoderSourceProvider = DoubleCheck.provider(GeocoderFactory.create(appModule, geocoderProvider));
        this.placesClientProvider = DoubleCheck.provider(PlacesClientFactory.create(appModule));
        this.placeSearchServiceProvider = DoubleCheck.provider(ProvidesPlacesClientFactory.create(appModule, placesClientProvider));
        this.placeRemoteDataSourceProvider = DoubleCheck.provider(ProvidesPlaceRemoteDataSourceFactory.create(appModule, placeSearchServiceProvider));
        this.placeRepositoryProvider = DoubleCheck.provider(ProvideTaskFactory.create(appModule, placeRemoteDataSourceProvider));
        // The account-deletion use case works over the account data source. It is passed only to
        // the account-deletion view model.
        this.deleteAccountUseCaseProvider = DoubleCheck.provider(ProvideCoreFactory.create(appModule, accountDataSourceProvider));
        // The product remote source takes the search service as well as ProductApi, so it must
        // follow initialize.
        this.productRemoteDataSourceProvider = DoubleCheck.provider(ProvideProductRemoteDataSourceFactory.create(appModule, productApiProvider, searchServiceProvider));
        this.productRepositoryProvider = DoubleCheck.provider(ProvideProductRepositoryFactory.create(appModule, productRemoteDataSourceProvider));
        this.sizeGuideRemoteSourceProvider = DoubleCheck.provider(ProvidesSizeGuideRemoteSourceFactory.create(appModule, sizeGuideApiProvider));
        this.sizeGuideRepositoryProvider = DoubleCheck.provider(ProvidesSizeGuideRepositoryFactory.create(appModule, sizeGuideRemoteSourceProvider));
        this.creditCardRemoteSourceProvider = DoubleCheck.provider(ProvidesCreditCardRemoteSourceFactory.create(appModule, cardApiProvider));
        this.creditCardRepositoryProvider = DoubleCheck.provider(ProvidesCreditCardRepositoryFactory.create(appModule, creditCardRemoteSourceProvider));
        this.countryRemoteSourceProvider = DoubleCheck.provider(ApiServiceProvider.create(appModule, countriesApiProvider));
        this.countryRepositoryProvider = DoubleCheck.provider(ProvidesCountryRepositoryFactory.create(appModule, countryRemoteSourceProvider));
        // Social connect's remote source also takes Crashlytics. Its use case below adds the
        // session, and the login view model receives that use case.
        this.socialConnectRemoteDataSourceProvider = DoubleCheck.provider(ProvideTrackerFactory.create(appModule, socialConnectApiProvider, firebaseCrashlyticsProvider));
        this.socialConnectUseCaseProvider = DoubleCheck.provider(ProvideRecordFactory.create(appModule, socialConnectRemoteDataSourceProvider, sessionManager2Provider));
        this.checkoutRemoteSourceProvider = DoubleCheck.provider(ProvideCryptoFactory.create(appModule, checkoutApiProvider));
        // The checkout repository takes the session. The payment view model is the one that reads
        // it.
        this.checkoutRepositoryProvider = DoubleCheck.provider(ProvideCipherFactory.create(appModule, checkoutRemoteSourceProvider, sessionManager2Provider));
        this.shippingRemoteDataSourceProvider = DoubleCheck.provider(ProvidesShippingRemoteDataSourceFactory.create(appModule, shippingApiProvider));
        // The shipping service takes the session. The shipping and relay point view models share
        // this one instance.
        this.shippingServiceProvider = DoubleCheck.provider(ProvidesShippingServiceFactory.create(appModule, shippingRemoteDataSourceProvider, sessionManager2Provider));
        // The score service works over the product data source. Only RateProductFragment receives
        // it.
        this.scoreServiceProvider = DoubleCheck.provider(ProvideScoreServiceFactory.create(appModule, productDataSourceProvider));
        this.orderRemoteDataSourceProvider = DoubleCheck.provider(ResourceProvider.create(appModule, orderApiProvider));
        this.orderRepositoryProvider = DoubleCheck.provider(ProvidesOrderRepositoryFactory.create(appModule, orderRemoteDataSourceProvider));
        this.contactRemoteDataSourceProvider = DoubleCheck.provider(ConnectivityProvider.create(appModule, contactApiProvider));
        this.contactRepositoryProvider = DoubleCheck.provider(AnalyticsProvider.create(appModule, contactRemoteDataSourceProvider));
        this.accountRepositoryProvider = DoubleCheck.provider(ProvideAccountRepositoryFactory.create(appModule, accountApiProvider));
        // accountServiceProvider is built from the account repository and the session. Many view
        // models take it, among them account, registration, address form, login and checkout.
        this.accountServiceProvider = DoubleCheck.provider(ProvideAccountServiceFactory.create(appModule, accountRepositoryProvider, sessionManager2Provider));
        this.authenticationRemoteDataSourceProvider = DoubleCheck.provider(ProvideAuthenticationRemoteDataSourceFactory.create(appModule, authApiProvider));
        // The login use case takes the authentication remote source and the session.
        this.loginUseCaseProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(appModule, authenticationRemoteDataSourceProvider, sessionManager2Provider));
        this.cmsRemoteDataSourceProvider = DoubleCheck.provider(AuthApiProvider.create(appModule, cmsApiProvider));
        // The CMS repository is read by the CMS, return-order, registration and address form view
        // models.
        this.cmsRepositoryProvider = DoubleCheck.provider(HttpClientProvider.create(appModule, cmsRemoteDataSourceProvider));
    }

    /**
     * Every view model a screen asks the factory for, each made anew on request.
     */
    private void initializeViewModels() {
        // LinkedHashMap keeps entries in the order they are put. Keys are view-model classes, so
        // classes with the same simple name in different packages, like the two
        // ReturnOrderViewModel entries, are separate keys. A second put with the same class would
        // replace the first.
        Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModels = new LinkedHashMap<>();
        // Entries are either a factory class's create, which takes providers, or a lambda that
        // calls get() on each dependency. No entry is wrapped in DoubleCheck. The lambdas build a
        // new view model on each get(), and the objects passed in are the shared ones.
        viewModels.put(appupdate.AppUpdateViewModel.class, appupdate.AppUpdateViewModel_Factory.create(contextProvider, bannerViewProvider, newsletterDataSourceProvider, analyticsTrackerProvider, storeLocalStorageProvider, appStoreConfigProvider));
        // Worked example: asking for WishlistViewModel twice gives two view models. Both hold the
        // same WishRepository, BasketStore and Translator, because those providers are
        // DoubleCheck.
        viewModels.put(app.wishlist.WishlistViewModel.class, () -> new app.wishlist.WishlistViewModel(wishRepositoryProvider.get(), productRepositoryProvider.get(), maintenanceRepositoryProvider.get(), sessionManager2Provider.get(), basketStoreProvider.get(), basketServiceProvider.get(), translatorProvider.get(), analyticsTrackerProvider.get(), accountManagerProvider.get(), appStoreConfigProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(cart.CartViewModel.class, cart.SizeSheetFactory.create(productRepositoryProvider, wishRepositoryProvider, sessionManager2Provider, basketStoreProvider, basketServiceProvider, accountManagerProvider, translatorProvider, analyticsTrackerProvider, appStoreConfigProvider, ioDispatcherHolderProvider));
        // This ReturnOrderViewModel takes the context and the order and return-order repositories.
        // The returnorder package's one on the next line takes the return-order and CMS
        // repositories.
        viewModels.put(app.orderdetail.ReturnOrderViewModel.class, () -> new app.orderdetail.ReturnOrderViewModel(contextProvider.get(), orderRepositoryProvider.get(), returnOrderRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(returnorder.ReturnOrderViewModel.class, () -> new returnorder.ReturnOrderViewModel(returnOrderRepositoryProvider.get(), cmsRepositoryProvider.get(), analyticsTrackerProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.orders.viewmodel.OrdersViewModel.class, () -> new app.orders.viewmodel.OrdersViewModel(orderRepositoryProvider.get(), translatorProvider.get(), maintenanceRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.account3.AccountViewModel.class, () -> new app.account3.AccountViewModel(accountServiceProvider.get(), accountManagerProvider.get(), maintenanceRepositoryProvider.get(), sessionManager2Provider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationViewModel.class, () -> new com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationViewModel(sessionManager2Provider.get(), accountServiceProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(com.lanlevio.lbo.myaccount.profile.seltetix.ChangePasswordViewModel.class, () -> new com.lanlevio.lbo.myaccount.profile.seltetix.ChangePasswordViewModel(accountServiceProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.viewmodel.CmsViewModel.class, () -> new app.viewmodel.CmsViewModel(cmsRepositoryProvider.get(), maintenanceRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.settings.PurchaseViewModel.class, () -> new app.settings.PurchaseViewModel(sessionManager2Provider.get(), featureFlagsProvider.get(), analyticsTrackerProvider.get(), accountServiceProvider.get(), newsletterRepositoryProvider.get(), storeRepositoryProvider.get(), maintenanceRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(com.lanlevio.lbo.myaccount.contactus.ContactUsViewModel.class, () -> new com.lanlevio.lbo.myaccount.contactus.ContactUsViewModel(contactRepositoryProvider.get(), sessionManager2Provider.get(), accountServiceProvider.get(), orderRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.creditcards.CreditCardsViewModel.class, () -> new app.creditcards.CreditCardsViewModel(creditCardRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(giftcard.GiftCardViewModel.class, () -> new giftcard.GiftCardViewModel(giftCardRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(dalbetra.SizeNotAvailableViewModel.class, () -> new dalbetra.SizeNotAvailableViewModel(productRepositoryProvider.get(), translatorProvider.get(), customerNameSourceProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.account.RegistrationViewModel.class, () -> new app.account.RegistrationViewModel(accountServiceProvider.get(), maintenanceRepositoryProvider.get(), cmsRepositoryProvider.get(), analyticsTrackerProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(accountdeletion.AccountDeletionViewModel.class, accountdeletion.DependencyFactory.create(deleteAccountUseCaseProvider, ioDispatcherHolderProvider, translatorProvider));
        // The shipping view model gets ten shared inputs, among them the shipping service, the
        // basket service and store, and the checkout state. This argument list must match its
        // constructor order.
        viewModels.put(app.checkout.shipping.CheckoutShippingViewModel.class, () -> new app.checkout.shipping.CheckoutShippingViewModel(accountServiceProvider.get(), shippingServiceProvider.get(), maintenanceRepositoryProvider.get(), basketServiceProvider.get(), basketStoreProvider.get(), accountManagerProvider.get(), translatorProvider.get(), analyticsTrackerProvider.get(), checkoutStateProvider.get(), ioDispatcherHolderProvider.get()));
        // CheckoutViewModel comes from a factory over five providers: the store repository,
        // customer name source, basket store, translator and checkout state.
        viewModels.put(app.checkout.di.CheckoutViewModel.class, app.checkout.di.CheckoutPresenterFactory.create(storeRepositoryProvider, customerNameSourceProvider, basketStoreProvider, translatorProvider, checkoutStateProvider));
        viewModels.put(maintenance2.MaintenanceViewModel.class, () -> new maintenance2.MaintenanceViewModel(maintenanceRepositoryProvider.get(), translatorProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.login.LoginViewModel.class, app.login.ServicesFactory.create(loginUseCaseProvider, socialConnectUseCaseProvider, accountServiceProvider, maintenanceRepositoryProvider, translatorProvider, analyticsTrackerProvider, ioDispatcherHolderProvider));
        // The address form factory takes twelve providers, among them the country, CMS,
        // newsletter, store and place repositories. It is the only entry given the place
        // repository.
        viewModels.put(address.form.AddressFormViewModel.class, address.form.AddressFormComponentFactory.create(accountServiceProvider, accountManagerProvider, maintenanceRepositoryProvider, countryRepositoryProvider, cmsRepositoryProvider, newsletterRepositoryProvider, storeRepositoryProvider, placeRepositoryProvider, sessionManager2Provider, featureFlagsProvider, customerNameSourceProvider, ioDispatcherHolderProvider));
        viewModels.put(app.filter.FilterViewModel.class, app.filter.SearchServicesFactory.create(shelvesRepositoryProvider, filterManagerProvider, translatorProvider, ioDispatcherHolderProvider));
        viewModels.put(checkout.addresschange.CheckoutAddressChangeViewModel.class, checkout.addresschange.ServiceProvider.create(accountServiceProvider, translatorProvider, accountManagerProvider, ioDispatcherHolderProvider));
        viewModels.put(app.vouchers.VouchersAndCreditsViewModel.class, () -> new app.vouchers.VouchersAndCreditsViewModel(accountServiceProvider.get(), ioDispatcherHolderProvider.get()));
        viewModels.put(app.checkout.payment.CheckoutPaymentViewModel.class, () -> new app.checkout.payment.CheckoutPaymentViewModel(checkoutRepositoryProvider.get(), checkoutStateProvider.get(), accountServiceProvider.get(), creditCardRepositoryProvider.get(), appStoreConfigProvider.get(), translatorProvider.get()));
        // The product detail factory takes seventeen providers. It is the only entry given the
        // video repository and Firebase remote config.
        viewModels.put(com.lanlevio.lbo.productdetail.ProductDetailViewModel.class, app.productdetail.ProductDetailFactory.create(productRepositoryProvider, videoRepositoryProvider, wishRepositoryProvider, storeRepositoryProvider, sizeGuideRepositoryProvider, maintenanceRepositoryProvider, sessionManager2Provider, basketStoreProvider, basketServiceProvider, zalrizoTrackerProvider, translatorProvider, featureFlagsProvider, analyticsTrackerProvider, accountManagerProvider, appStoreConfigProvider, firebaseRemoteConfigProvider, ioDispatcherHolderProvider));
        viewModels.put(storeselection.StoreSelectionViewModel.class, () -> new storeselection.StoreSelectionViewModel(storeRepositoryProvider.get(), ioDispatcherHolderProvider.get()));
        // The relay point view model takes the geocoder source, shipping service, translator,
        // analytics, checkout state and dispatcher holder.
        viewModels.put(app.checkout.relaypoint.RelayPointSelectionViewModel.class, () -> new app.checkout.relaypoint.RelayPointSelectionViewModel(geocoderSourceProvider.get(), shippingServiceProvider.get(), translatorProvider.get(), analyticsTrackerProvider.get(), checkoutStateProvider.get(), ioDispatcherHolderProvider.get()));
        // The map goes to one AppViewModelFactory, made here. InstanceFactory returns that same
        // factory on every get(), so each activity and fragment below receives the same object.
        this.viewModelFactoryProvider = InstanceFactory.create(new AppViewModelFactory(viewModels));
    }

    /**
     * The first get() of a binding builds it and what it needs. For example,
     * countryListLoaderProvider.get() builds the country data source, the CountriesApi and the
     * shared OkHttpClient, and those then serve later screens.
     */
    @Override
    public void inject(LboApplication application) {
        LboApplicationInjector.injectCountryManager(application, countryListLoaderProvider.get());
        LboApplicationInjector.injectSessionManager(application, storeLocalStorageProvider.get());
        LboApplicationInjector.injectStoreProvider(application, appStoreConfigProvider.get());
        LboApplicationInjector.injectSyncService(application, bannerViewProvider.get());
        LboApplicationInjector.injectPreferences(application, preferenceStoreProvider.get());
        LboApplicationInjector.injectCustomerTracker(application, analyticsTrackerProvider.get());
    }

    /**
     * Writes the activity's field directly. The field is null until this method has been called on
     * the activity.
     */
    @Override
    public void inject(onboarding.store.StoreListActivity storeListActivity) {
        storeListActivity.translationManager = translatorProvider.get();
    }

    /**
     * MainActivity takes seventeen shared bindings, the most of any inject here. They include the
     * single basket store and basket service that the cart and product screens also receive, and
     * the one view-model factory.
     */
    @Override
    public void inject(com.lanlevio.lbo.main.MainActivity mainActivity) {
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectArrayCacheStore(mainActivity, appStoreConfigProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectNewSession(mainActivity, sessionManager2Provider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectBannerView(mainActivity, bannerViewProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectBasketStore(mainActivity, basketStoreProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectCheckoutService(mainActivity, basketServiceProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectCustomerNameSource(mainActivity, customerNameSourceProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectDeepLinkState(mainActivity, deepLinkStateProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectFavouritesCache(mainActivity, appDependencyProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectFilterManager(mainActivity, filterManagerProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectPreferenceStore(mainActivity, preferenceStoreProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectStoreLocalStorage(mainActivity, storeLocalStorageProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrAnalyticsTracker(mainActivity, analyticsTrackerProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrLocalizer(mainActivity, translatorProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrZalrizoTracker(mainActivity, zalrizoTrackerProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrPushNotificationManager(mainActivity, pushNotificationManagerProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrRegionStore(mainActivity, salesforceDataSourceProvider.get());
        com.lanlevio.lbo.main.MainActivityFieldSetters.injectZrViewModelFactory(mainActivity, viewModelFactoryProvider.get());
    }

    /**
     * Takes the shared translator and the single view-model factory. Its view model comes from the
     * map entry built through accountdeletion.DependencyFactory.
     */
    @Override
    public void inject(com.lanlevio.lbo.accountdeletion.ui.AccountDeletionActivity activity) {
        accountdeletion.AccountDeletionInjector.injectAnalytics(activity, translatorProvider.get());
        accountdeletion.AccountDeletionInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    /**
     * Takes the home repository, which only this fragment receives, along with shared analytics,
     * account manager, basket service, preferences, push notification manager and translator.
     */
    @Override
    public void inject(app.home.HomeFragment fragment) {
        app.home.HomeFragmentSetters.setAnalytics(fragment, analyticsTrackerProvider.get());
        app.home.HomeFragmentSetters.setConfig(fragment, accountManagerProvider.get());
        app.home.HomeFragmentSetters.setBasketService(fragment, basketServiceProvider.get());
        app.home.HomeFragmentSetters.setCmsRepository(fragment, homeRepositoryProvider.get());
        app.home.HomeFragmentSetters.setPreferences(fragment, preferenceStoreProvider.get());
        app.home.HomeFragmentSetters.setDialogs(fragment, pushNotificationManagerProvider.get());
        app.home.HomeFragmentSetters.setTranslator(fragment, translatorProvider.get());
    }

    /**
     * The StoreSelectionViewModel it asks the factory for is built over the shared store
     * repository.
     */
    @Override
    public void inject(com.lanlevio.lbo.myaccount.settings.StoreSelectionActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(app.filter2.WebContentFragment fragment) {
        app.filter2.FilterFieldInjector.setFilterSource(fragment, translatorProvider.get());
    }

    /**
     * deepLinkStateProvider gives this fragment the same instance that MainActivity receives.
     * appDependencyProvider likewise gives it the same instance as MainActivity and the product
     * cells.
     */
    @Override
    public void inject(app.productlist.ProductListFragment fragment) {
        app.productlist.ProductListFragmentBinder.injectSessionManager(fragment, sessionManager2Provider.get());
        app.productlist.ProductListFragmentBinder.injectSelectedFilters(fragment, deepLinkStateProvider.get());
        app.productlist.ProductListFragmentBinder.injectWishlistRepository(fragment, appDependencyProvider.get());
        app.productlist.ProductListFragmentBinder.injectFilterManager(fragment, filterManagerProvider.get());
        app.productlist.ProductListFragmentBinder.injectProductTracker(fragment, analyticsTrackerProvider.get());
        app.productlist.ProductListFragmentBinder.injectStringProvider(fragment, translatorProvider.get());
    }

    /**
     * Takes the shared search repository and translator, passed in through ShelveFieldSetters.
     */
    @Override
    public void inject(app.shelve.ShelveFragment fragment) {
        app.shelve.ShelveFieldSetters.setSortController(fragment, searchRepositoryProvider.get());
        app.shelve.ShelveFieldSetters.setTranslations(fragment, translatorProvider.get());
    }

    @Override
    public void inject(app.shelve2.ShelveSubListFragment fragment) {
        // provideChecked is called on each inject, with no DoubleCheck around it, so nothing here
        // caches its result between fragments. The search repository it is given is the shared
        // one.
        app.shelve2.ShelveFragmentInjector.injectPresenter(fragment, ProvideHelperFactory.provideChecked(appModule, searchRepositoryProvider.get()));
        app.shelve2.ShelveFragmentInjector.injectTranslator(fragment, translatorProvider.get());
    }

    /**
     * The login view model comes from the map through app.login.ServicesFactory, with the login
     * and social-connect use cases.
     */
    @Override
    public void inject(com.lanlevio.lbo.login.LoginActivity activity) {
        app.login.LoginActivityInjector.injectFactory(activity, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.account.CreateAccountActivity activity) {
        // Order of these two assignments does not matter: each reads a provider that is already
        // wired and independent of the other.
        activity.viewModelFactory = viewModelFactoryProvider.get();
        activity.translationManager = translatorProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.orders.orderreturn.ReturnOrderActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.orders.orderreturn.confirmation.ReturnConfirmationActivity activity) {
        activity.translationManager = translatorProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.contactus.ContactUsActivity activity) {
        app.contactus.di.ContactUsInjector.injectPresenter(activity, translatorProvider.get());
        app.contactus.di.ContactUsInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.practicalinformation.PracticalInformationActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.settings.SettingsActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.profile.ProfileActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.profile.seltetix.SelteTixActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
        activity.translationManager = translatorProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
        activity.translationManager = translatorProvider.get();
    }

    /**
     * Also sets customerManager to the customer name source, the same instance MainActivity and
     * several view models receive.
     */
    @Override
    public void inject(com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
        activity.translationManager = translatorProvider.get();
        activity.customerManager = customerNameSourceProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.giftcard.GiftCardActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewmodelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.creditcards.CreditCardsActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.address.AddressFormActivity activity) {
        address.form.AddressFormInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
        address.form.AddressFormInjector.injectFormComponent(activity, translatorProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.profile.vouchersandcredits.VouchersAndCreditsActivity activity) {
        activity.translationManager = translatorProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.myaccount.orders.orderlist.OrderListActivity activity) {
        // Only the view-model factory. The orders view model comes from its map entry, built over
        // the order repository.
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.maintenance.MaintenanceActivity activity) {
        // The maintenance view model comes from its map entry, built over the maintenance
        // repository and translator.
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.productdetail.ProductDetailActivity activity) {
        app.productdetail.ProductDetailInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
        // The first call builds the media source factory through DoubleCheck, and later product
        // detail screens get that same object.
        app.productdetail.ProductDetailInjector.injectListener(activity, mediaSourceFactoryProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.delivery.CheckoutDeliveryActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.addresschange.CheckoutAddressChangeActivity activity) {
        checkout.addresschange.ActivityViewModelInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.confirmation.CheckoutConfirmationActivity activity) {
        // Takes the shared preference store and the view-model factory, through
        // CheckoutConfirmationInjector.
        app.checkout.di.CheckoutConfirmationInjector.injectPresenter(activity, preferenceStoreProvider.get());
        app.checkout.di.CheckoutConfirmationInjector.injectViewModelFactory(activity, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.payment.CheckoutPaymentActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.relaypointselection.RelayPointSelectionActivity activity) {
        // The relay point view model this activity asks for shares the shipping service and
        // checkout state with the shipping view model.
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(cart.SizePickerSheet sheet) {
        // The sheet takes the same session, basket store, analytics and translator that the cart
        // view model's factory is given.
        cart.SizePickerInjector.injectSession(sheet, sessionManager2Provider.get());
        cart.SizePickerInjector.injectCart(sheet, basketStoreProvider.get());
        cart.SizePickerInjector.injectTracker(sheet, analyticsTrackerProvider.get());
        cart.SizePickerInjector.injectStrings(sheet, translatorProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.checkout.payment.PaypalActivity activity) {
        // Takes the translator and analytics tracker only; no view-model factory.
        com.lanlevio.lbo.checkout.payment.PaypalActivityInjector.injectTranslator(activity, translatorProvider.get());
        com.lanlevio.lbo.checkout.payment.PaypalActivityInjector.injectAnalytics(activity, analyticsTrackerProvider.get());
    }

    @Override
    public void inject(app.update.UpdateAppDialog dialog) {
        app.update.UpdateAppDialogInjector.injectTranslator(dialog, translatorProvider.get());
    }

    @Override
    public void inject(app.cart.ui.PromoCodeViewHolder holder) {
        // View holders are injected one at a time. After the first call, each later call reuses
        // the translator already built.
        app.cart.ui.PromoCodeViewHolderInjector.injectStrings(holder, translatorProvider.get());
    }

    @Override
    public void inject(app.cart.ui.PromoInputViewHolder holder) {
        app.cart.ui.PromoInputViewHolderInjector.injectStrings(holder, translatorProvider.get());
    }

    @Override
    public void inject(app.cart.ui.SizeViewHolder holder) {
        app.cart.ui.SizeViewHolderInjector.injectStrings(holder, translatorProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.sizenotavailable.SizeNotAvailableActivity activity) {
        // The SizeNotAvailableViewModel it asks for takes the product repository, translator and
        // customer name source.
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(search4.SearchViewModel viewModel) {
        // Filled by members rather than made through the map. The caller creates this view model
        // and then passes it here. Its seven setters take shared objects, among them both the
        // search service and the response mapper.
        search4.SearchViewModelSetters.setConfigStore(viewModel, basketServiceProvider.get());
        search4.SearchViewModelSetters.setPreferences(viewModel, featureFlagsProvider.get());
        search4.SearchViewModelSetters.setTracker(viewModel, filterManagerProvider.get());
        search4.SearchViewModelSetters.setSiteApi(viewModel, maintenanceDataSourceProvider.get());
        search4.SearchViewModelSetters.setApiService(viewModel, productDataSourceProvider.get());
        search4.SearchViewModelSetters.setMapper(viewModel, searchResponseMapperProvider.get());
        search4.SearchViewModelSetters.setRepository(viewModel, searchServiceProvider.get());
    }

    @Override
    public void inject(app.viewmodel.SearchViewModel viewModel) {
        // Sets only the single search-history object, the same one the search bar and search
        // fragment receive.
        viewModel.message = messageProvider.get();
    }

    @Override
    public void inject(app.search.SearchBarFragment fragment) {
        app.search.SearchBarFragment_MembersInjector.injectHistory(fragment, messageProvider.get());
        app.search.SearchBarFragment_MembersInjector.injectTranslator(fragment, translatorProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.filter.FilterActivity activity) {
        // The filter view model comes from the map entry built over the shelves repository, filter
        // manager and translator.
        app.filter.FilterActivityInjector.setActivityState(activity, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(app.search.SearchFragment fragment) {
        // Takes the content sync, analytics, the shared search history and the translator.
        app.search.SearchFragmentInjector.setTracker(fragment, contentSyncProvider.get());
        app.search.SearchFragmentInjector.setAnalyticsTracker(fragment, analyticsTrackerProvider.get());
        app.search.SearchFragmentInjector.setHistoryRepository(fragment, messageProvider.get());
        app.search.SearchFragmentInjector.setTranslator(fragment, translatorProvider.get());
    }

    @Override
    public void inject(cart.CartFragment fragment) {
        // The cart view model comes from the map through cart.SizeSheetFactory, over the product
        // and wish repositories, the basket and the session.
        cart.FactoryInjector.injectFactory(fragment, viewModelFactoryProvider.get());
    }

    @Override
    public void inject(search2.SearchResponseMapper mapper) {
    }

    @Override
    public void inject(app.shelf2.ShelfFacetMapper mapper) {
        // The mapper held by shelfFacetMapperProvider is built from the context alone. These two
        // fields are set only on an instance passed to this method.
        mapper.translationManager = translatorProvider.get();
        mapper.appConfiguration = appStoreConfigProvider.get();
    }

    @Override
    public void inject(category.CategoryAdapter adapter) {
    }

    @Override
    public void inject(onboarding.store.StoreViewModel viewModel) {
        // Sets four public fields directly: store local storage, store data source, analytics and
        // the sync service.
        viewModel.storeManager = storeLocalStorageProvider.get();
        viewModel.storeService = storeDataSourceProvider.get();
        viewModel.trackingManager = analyticsTrackerProvider.get();
        viewModel.mDBSyncTools = syncServiceProvider.get();
    }

    @Override
    public void inject(app.shelve.SettingsViewModel viewModel) {
        // Takes the shared search repository, content sync and sync service, through
        // SettingsViewModel_MembersInjector.
        app.shelve.SettingsViewModel_MembersInjector.injectSearchRepository(viewModel, searchRepositoryProvider.get());
        app.shelve.SettingsViewModel_MembersInjector.injectContentSync(viewModel, contentSyncProvider.get());
        app.shelve.SettingsViewModel_MembersInjector.injectSyncService(viewModel, syncServiceProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.search.deserializer.AutoSuggestDeserializer deserializer) {
        // Both deserializers get the same store configuration instance that the REST client was
        // built with.
        com.lanlevio.lbo.search.deserializer.AutoSuggestConfigInjector.setConfig(deserializer, appStoreConfigProvider.get());
    }

    @Override
    public void inject(com.lanlevio.lbo.product.deserializer.ProductModelDeserializer deserializer) {
        com.lanlevio.lbo.product.deserializer.ProductModelDeserializerInjector.injectComponent(deserializer, appStoreConfigProvider.get());
    }

    @Override
    public void inject(app.product.widget.ProductWebWidgetDialog dialog) {
        // Takes the basket store, analytics and store local storage.
        app.product.widget.WebWidgetInjector.injectCartService(dialog, basketStoreProvider.get());
        app.product.widget.WebWidgetInjector.injectTracker(dialog, analyticsTrackerProvider.get());
        app.product.widget.WebWidgetInjector.injectLocaleProvider(dialog, storeLocalStorageProvider.get());
    }

    @Override
    public void inject(app.product.list.ProductCellHolder holder) {
        app.product.list.ProductCellHolderBinder.setCountryProvider(holder, appStoreConfigProvider.get());
        app.product.list.ProductCellHolderBinder.setImageUrlProvider(holder, searchServiceProvider.get());
        // basketServiceProvider is passed to both setFreeShippingSettings and setBasketStore, so
        // both fields hold the one basket service.
        app.product.list.ProductCellHolderBinder.setFreeShippingSettings(holder, basketServiceProvider.get());
        app.product.list.ProductCellHolderBinder.setCountrySession(holder, accountManagerProvider.get());
        app.product.list.ProductCellHolderBinder.setSettingsProvider(holder, sessionManager2Provider.get());
        app.product.list.ProductCellHolderBinder.setAppDependency(holder, appDependencyProvider.get());
        app.product.list.ProductCellHolderBinder.setTranslator(holder, translatorProvider.get());
        app.product.list.ProductCellHolderBinder.setPriceFormatter(holder, analyticsTrackerProvider.get());
        app.product.list.ProductCellHolderBinder.setBasketStore(holder, basketServiceProvider.get());
    }

    @Override
    public void inject(app.product.list.ProductPagerViewHolder holder) {
        app.product.list.ProductPagerViewHolderInjector.injectTranslator(holder, translatorProvider.get());
    }

    @Override
    public void inject(rating.RateProductFragment fragment) {
        // Takes the session, the score service, analytics and the translator.
        rating.RateProductInjector.setUserSession(fragment, sessionManager2Provider.get());
        rating.RateProductInjector.setScoreRepository(fragment, scoreServiceProvider.get());
        rating.RateProductInjector.setAnalyticsTracker(fragment, analyticsTrackerProvider.get());
        rating.RateProductInjector.setStrings(fragment, translatorProvider.get());
    }

    @Override
    public void inject(appupdate.AppUpdateViewModel viewModel) {
        // For an AppUpdateViewModel made outside the map. Its five fields take the same shared
        // objects that the map entry passes to its factory, except the context.
        appupdate.AppUpdateViewModel_MembersInjector.injectConfiguration(viewModel, appStoreConfigProvider.get());
        appupdate.AppUpdateViewModel_MembersInjector.injectSettingsRepository(viewModel, bannerViewProvider.get());
        appupdate.AppUpdateViewModel_MembersInjector.injectApiService(viewModel, newsletterDataSourceProvider.get());
        appupdate.AppUpdateViewModel_MembersInjector.injectStoreLocalStorage(viewModel, storeLocalStorageProvider.get());
        appupdate.AppUpdateViewModel_MembersInjector.injectAnalyticsTracker(viewModel, analyticsTrackerProvider.get());
    }

    @Override
    public void inject(app.wishlist.WishListFragment fragment) {
        // The wishlist view model from the map holds the shared wish repository and basket.
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    /**
     * Collects the three modules. Each setter rejects null at once with NullPointerException and
     * returns the builder, so calls can be chained.
     */
    public static final class Builder {
        private app.di2.AppModule appModule;
        private app.di.AppModule networkModule;
        private TolstoyModule tolstoyModule;

        private Builder() {
        }

        public Builder appModule(app.di2.AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder networkModule(app.di.AppModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder tolstoyModule(TolstoyModule tolstoyModule) {
            this.tolstoyModule = Preconditions.checkNotNull(tolstoyModule);
            return this;
        }

        /**
         * build() throws IllegalStateException naming the first module left unset. For example,
         * builder().appModule(a).networkModule(n).build() passes the first two checks and fails on
         * TolstoyModule, with no component made. Each build() wires a new set of providers, so
         * objects cached in one component's DoubleChecks are not shared with another.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, app.di2.AppModule.class);
            Preconditions.checkBuilderRequirement(networkModule, app.di.AppModule.class);
            Preconditions.checkBuilderRequirement(tolstoyModule, TolstoyModule.class);
            return new DaggerAppComponent(appModule, networkModule, tolstoyModule);
        }
    }
}
