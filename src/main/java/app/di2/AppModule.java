/*
 * Builds the app's services by hand. Each provide method takes its collaborators as parameters,
 * adds the Context held by the module where it needs one, and returns an interface backed by one
 * concrete class. Most features form a chain from an api interface to a remote data source to a
 * repository or use case that also receives Dispatchers.getIO(); some chains also take
 * SessionManager2. A few objects feed many chains, so a caller has to build them first:
 * PreferenceStore, ClientSearch, AlgoliaIndexResolver, ShelfFacetMapper and StoreLocalStorage.
 * Most methods construct a new object per call, so sharing an instance is up to whoever calls
 * them.
 */
package app.di2;

import android.content.Context;
import android.location.Geocoder;

import androidx.room.Room;

import com.algolia.search.client.ClientSearch;
import com.algolia.search.logging.LogLevel;
import com.algolia.search.model.APIKey;
import com.algolia.search.model.ApplicationID;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlevio.lbo.db.MyDatabase;
import com.laboutiqueofficielle.app.R;

import java.util.Locale;

import kotlinx.coroutines.Dispatchers;

import account.AccountManager;
import accountmanager.AccountManagerImpl;
import account.repository.AccountRepository;
import account.repository.AccountRepositoryImpl;
import account.repository.AccountRepositoryImpl2;
import api.AccountApi;
import api.AuthApi;
import api.CmsApi;
import app.auth.AuthenticationRemoteDataSource;
import app.auth.AuthenticationRemoteDataSourceImpl;
import app.auth.LoginUseCase;
import app.auth.LoginUseCaseImpl;
import cms.CmsRemoteDataSource;
import cms.CmsRemoteDataSourceImpl;
import cms.CmsRepository;
import cms.CmsRepositoryImpl;
import app.analytics.AnalyticsEventTracker;
import app.analytics.AnalyticsTracker;
import api.CardApi;
import api.CheckoutApi;
import api.ClientApi;
import api.CommentApi;
import api.ConfigApi;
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
import api.WishApi;
import wishlist.AppDependency;
import wishlist.AppDependencyImpl;
import searchparser.AutoSuggestResponseParser;
import banner.BannerView;
import banner.BasketStore;
import banner.LastProductBanner;
import banner.SharedPrefsBasketStore;
import checkout2.BasketManager;
import checkout2.BasketService;
import checkout2.CheckoutState;
import checkout.CheckoutRemoteSource;
import checkout.CheckoutRemoteSourceImpl;
import checkout.CheckoutRepository;
import checkout.CheckoutRepositoryImpl;
import client.ClientRemoteDataSource;
import client.ClientRemoteDataSourceImpl;
import client.ClientRepository;
import client.ClientRepositoryImpl;
import comment.CommentRemoteDataSource;
import comment.CommentRemoteDataSourceImpl;
import comment.CommentRepository;
import comment.CommentRepositoryImpl;
import config.ConfigRemoteDataSource;
import config.ConfigRemoteDataSourceImpl;
import config.ConfigRepository;
import config.ConfigRepositoryImpl;
import contact.ContactRemoteDataSource;
import contact.ContactRemoteDataSourceImpl;
import contact.ContactRepository;
import contact.ContactRepositoryImpl;
import app.sync.ContentSync;
import country.CountryRemoteSource;
import country.CountryRemoteSourceImpl;
import country.CountryRepository;
import country.CountryRepositoryImpl;
import app.country.CountryListLoader;
import countrylist.CountryListProvider;
import creditcard.CreditCardRemoteSource;
import creditcard.CreditCardRemoteSourceImpl;
import creditcard.CreditCardRepository;
import creditcard.CreditCardRepositoryImpl;
import app.customer.CustomerNameHolder;
import app.customer.CustomerNameSource;
import app.shelf.ShelfDao;
import app.shelf.ShelfWithSubShelvesDao;
import app.shelf.SubShelfDao;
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
import app.deeplink.DeepLinkStateImpl;
import app.account2.DeleteAccountUseCase;
import app.account2.DeleteAccountUseCaseImpl;
import app.util.IoDispatcherHolder;
import app.shelf2.ShelfFacetMapper;
import feature.FeatureFlags;
import feature.FeatureFlagsImpl;
import app.filter.FilterConstants;
import app.filter.FilterManager;
import geocoder.GeocoderSource;
import geocoder.GeocoderSourceImpl;
import giftcard.GiftCardRemoteSource;
import giftcard.GiftCardRemoteSourceImpl;
import giftcard.GiftCardRepository;
import giftcard.GiftCardRepositoryImpl;
import app.shelves.data.Helper;
import home.HomeRepository;
import home.HomeRepositoryImpl;
import maintenance.MaintenanceRemoteDataSource;
import maintenance.MaintenanceRemoteDataSourceImpl;
import maintenance.MaintenanceRepository;
import maintenance.MaintenanceRepositoryImpl;
import app.search.Message;
import app.search.MessageImpl;
import app.newsletter.NewsletterRemoteDataSource;
import app.newsletter.NewsletterRemoteDataSourceImpl;
import app.newsletter.NewsletterRepository;
import app.newsletter.NewsletterRepositoryImpl;
import zalrizo.ZalrizoRepository;
import zalrizo.ZalrizoService;
import zalrizo.ZalrizoServiceImpl;
import zalrizo.ZalrizoTracker;
import app.order.data.OrderRemoteDataSource;
import app.order.data.OrderRemoteDataSourceImpl;
import app.order.data.OrderRepository;
import app.order.data.OrderRepositoryImpl;
import app.place.data.PlaceRemoteDataSource;
import app.place.data.PlaceRemoteDataSourceImpl;
import app.place.data.PlaceRepository;
import app.place.data.PlaceRepositoryImpl;
import places.PlaceSearchClient;
import places.PlaceSearchService;
import product.data.ProductRemoteDataSource;
import product.data.ProductRemoteDataSourceImpl;
import product.data.ProductRepository;
import product.data.ProductRepositoryImpl;
import app.push.PushNotificationManager;
import app.returnorder.ReturnOrderRemoteDataSource;
import app.returnorder.ReturnOrderRemoteDataSourceImpl;
import app.returnorder.ReturnOrderRepository;
import app.returnorder.ReturnOrderRepositoryImpl;
import app.score.ScoreService;
import app.score.ScoreServiceImpl;
import search3.AlgoliaSearchService;
import search3.SearchClients;
import search3.SearchService;
import search.SearchRepository;
import search.SearchRepositoryImpl;
import search2.SearchResponseMapper;
import shelves.AlgoliaShelvesRemoteDataSource;
import shelves.ShelvesLocalDataSource;
import shelves.ShelvesLocalDataSourceImpl;
import shelves.ShelvesRemoteDataSource;
import shelves.ShelvesRepository;
import shelves.ShelvesRepositoryImpl;
import shipping.ShippingRemoteDataSource;
import shipping.ShippingRemoteDataSourceImpl;
import shipping.ShippingRepositoryImpl;
import shipping.ShippingService;
import sizeguide.SizeGuideRemoteSource;
import sizeguide.SizeGuideRemoteSourceImpl;
import sizeguide.SizeGuideRepository;
import sizeguide.SizeGuideRepositoryImpl;
import social.connect.SocialConnectRemoteDataSource;
import social.connect.SocialConnectRemoteDataSourceImpl;
import social.connect.SocialConnectUseCase;
import social.connect.SocialConnectUseCaseImpl;
import app.store.StoreLocalStorage;
import store.StoreLocalDataSource;
import store.StoreLocalDataSourceImpl;
import store.StoreRemoteDataSource;
import store.StoreRemoteDataSourceImpl;
import store.StoreRepository;
import store.StoreRepositoryImpl;
import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;
import app.shelf2.SyncService;
import app.translation.Translator;
import app.translation.TranslatorImpl;
import app.wish.WishLocalDataSource;
import app.wish.WishLocalDataSourceImpl;
import app.wish.WishRemoteDataSource;
import app.wish.WishRemoteDataSourceImpl;
import app.wish.WishRepository;
import app.wish.WishRepositoryImpl;

public class AppModule {

    /**
     * Set once by the constructor and used by the methods that need a Context without taking one
     * as a parameter. provideShelfFacetMapper and provideStoreLocalStorage take their own Context
     * argument instead.
     */
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Returns a new PreferenceStore on every call. Besides being injected as a parameter
     * elsewhere, it is called directly by provideAnalyticsTracker.
     */
    public PreferenceStore providePreferenceStore() {
        return new PreferenceStore(context);
    }

    /**
     * The argument order must match StoreRepositoryImpl's constructor, with Dispatchers.getIO()
     * appended last. StoreRepository sits above SyncService, PushNotificationManager and
     * AppDependency, so none of these may take a StoreRepository without a cycle.
     */
    public StoreRepository provideStoreRepository(StoreRemoteDataSource storeSource,
                                           StoreLocalDataSource storeLocalDatasource,
                                           CheckoutState checkoutState,
                                           BasketStore basketStore,
                                           AppDependency appDependency,
                                           PushNotificationManager pushNotificationManager,
                                           SyncService syncService) {
        // Dispatchers.getIO() is the Java accessor for kotlinx's shared Dispatchers.IO object,
        // which is meant for blocking work. Every method here that passes it hands over that same
        // dispatcher instance.
        return new StoreRepositoryImpl(
             storeSource, storeLocalDatasource, checkoutState, basketStore, appDependency, pushNotificationManager,
                syncService,
                Dispatchers.getIO()
        );
    }

    /**
     * StoreApi backs two separate objects: this StoreRemoteDataSourceImpl, which feeds
     * StoreRepository, and the plain StoreDataSource returned by the next method.
     */
    public StoreRemoteDataSource provideStoreRemoteDataSource(StoreApi storeApi) {
        return new StoreRemoteDataSourceImpl(storeApi);
    }

    public StoreDataSource provideStoreDataSource(StoreApi storeApi) {
        return new StoreDataSource(storeApi);
    }

    /**
     * StoreLocalDataSourceImpl wraps StoreLocalStorage, which is itself built on a
     * PreferenceStore. Both must be buildable before StoreRepository.
     */
    public StoreLocalDataSource provideStoreLocalDataSource(StoreLocalStorage storeLocalStorage) {
        return new StoreLocalDataSourceImpl(storeLocalStorage);
    }

    /**
     * FeatureFlagsImpl is built from the Context alone. SyncService and LastProductBanner both
     * take it.
     */
    public FeatureFlags provideFeatureFlags() {
        return new FeatureFlagsImpl(context);
    }

    /**
     * FilterManager is satisfied by FilterConstants, which is built on a PreferenceStore.
     * AlgoliaSearchService receives it.
     */
    public FilterManager provideFilterManager(PreferenceStore prefs) {
        return new FilterConstants(prefs);
    }

    public GiftCardRemoteSource provideGiftCardSource(GiftCardApi giftCardApi) {
        return new GiftCardRemoteSourceImpl(giftCardApi);
    }

    /**
     * Like the other *RepositoryImpl classes here, the remote source comes first and
     * Dispatchers.getIO() comes last.
     */
    public GiftCardRepository provideGiftCardsRepository(GiftCardRemoteSource giftCardSource){
        return new GiftCardRepositoryImpl(giftCardSource, Dispatchers.getIO());
    }

    /**
     * The local wish source depends on AppDependency, which needs WishDataSource, SessionManager2
     * and PreferenceStore. All of those must exist before the wish repository can be assembled.
     */
    public WishLocalDataSource provideWishLocalDataSource(AppDependency appDependency) {
        return new WishLocalDataSourceImpl(appDependency);
    }

    public WishRemoteDataSource provideWishRemoteDataSource(WishApi wishApi) {
        return new WishRemoteDataSourceImpl(wishApi);
    }

    /**
     * Unlike most repositories here, HomeRepositoryImpl is given no dispatcher. It takes the
     * app.datasource CmsDataSource rather than CmsRepository.
     */
    public HomeRepository provideHomeRepository(CmsDataSource cmsDataSource, PreferenceStore preferenceStore){
        return new HomeRepositoryImpl(cmsDataSource,preferenceStore);
    }

    /**
     * Combines the remote and local wish sources with the session manager and the IO dispatcher,
     * in that constructor order.
     */
    public WishRepository provideWishRepository(WishRemoteDataSource wishRemoteDataSource,
                                                WishLocalDataSource wishLocalDataSource,
                                                SessionManager2 sessionManager) {
        return new WishRepositoryImpl(wishRemoteDataSource, wishLocalDataSource, sessionManager, Dispatchers.getIO());
    }

    /**
     * The search service, the shelves remote source, Message and SearchRepository all take the
     * ClientSearch built here. Each call repeats the construction with the same app id and key.
     */
    public ClientSearch provideAlgoliaClient() {
        // LogLevel.None, from the Algolia client library, keeps the client from logging its
        // requests.
        ClientSearch client = SearchClients.clientSearch(
                new ApplicationID("YOUR_ALGOLIA_APP_ID"),
                new APIKey("YOUR_ALGOLIA_API_KEY"),
                LogLevel.None
        );
        return client;
    }

    /**
     * The resolver takes the module's Context and AppStoreConfig, which is itself built from
     * StoreLocalStorage. The search service, the shelves remote source, Message and
     * SearchRepository all need it.
     */
    public AlgoliaIndexResolver provideAlgoliaIndexResolver(AppStoreConfig appStoreConfig) {
        return new AlgoliaIndexResolver(context, appStoreConfig);
    }

    /**
     * ProductRemoteDataSource takes this SearchService, so building product data pulls in the full
     * search chain. That chain is ClientSearch, SearchRepository with its newsletter and
     * translator inputs, FilterManager, ShelfFacetMapper and the index resolver.
     */
    public SearchService provideSearchService(ClientSearch algolia,
                                              SearchRepository searchRepository,
                                              FilterManager filterManager,
                                              ShelfFacetMapper shelfFacetMapper,
                                              AlgoliaIndexResolver algoliaIndexResolver) {
        return new AlgoliaSearchService(algolia,searchRepository,filterManager,shelfFacetMapper,algoliaIndexResolver);
    }

    /**
     * LastProductBanner is the BannerView. It takes the basket store, account manager, store
     * config, ProductDataSource and feature flags in that order.
     */
    public BannerView provideBannerView(BasketStore basketStore, AccountManager accountManager,
                                        AppStoreConfig appStoreConfig, ProductDataSource productDataSource,
                                        FeatureFlags featureFlags){
        return new LastProductBanner(basketStore, accountManager, appStoreConfig,productDataSource,featureFlags);
    }

    /**
     * Takes nothing and builds a new DeepLinkStateImpl on each call. Two callers see the same
     * state only if they are handed the same instance.
     */
    public DeepLinkState provideDeepLinkState(){
        return new DeepLinkStateImpl();
    }

    /**
     * SiteAvailabilityApi backs both this maintenance remote source and the standalone
     * MaintenanceDataSource built two methods below.
     */
    public MaintenanceRemoteDataSource provideMaintenanceRemoteDataSource(SiteAvailabilityApi siteAvailabilityApi) {
        return new MaintenanceRemoteDataSourceImpl(siteAvailabilityApi);
    }

    public MaintenanceRepository provideMaintenanceRepository(MaintenanceRemoteDataSource maintenanceRemoteDataSource) {
        return new MaintenanceRepositoryImpl(maintenanceRemoteDataSource, Dispatchers.getIO());
    }

    public MaintenanceDataSource provideMaintenanceDataSource(SiteAvailabilityApi siteAvailabilityApi) {
        return new MaintenanceDataSource(siteAvailabilityApi);
    }

    public NewsletterRemoteDataSource provideNewsletterRemoteDataSource(NewsletterApi newsletterApi) {
        return new NewsletterRemoteDataSourceImpl(newsletterApi);
    }

    public NewsletterRepository provideNewsletterRepository(NewsletterRemoteDataSource newsletterRemoteDataSource) {
        return new NewsletterRepositoryImpl(newsletterRemoteDataSource, Dispatchers.getIO());
    }

    /**
     * NewsletterDataSource needs both NewsletterApi and SettingsApi. SearchRepository takes it as
     * its first constructor argument.
     */
    public NewsletterDataSource provideNewsletterDataSource(NewsletterApi newsletterApi, SettingsApi settingsApi) {
        return new NewsletterDataSource(newsletterApi, settingsApi);
    }

    public ZalrizoService provideZalrizoService() {
        return new ZalrizoServiceImpl();
    }

    /**
     * ZalrizoTracker is implemented by ZalrizoRepository, which combines a PreferenceStore with
     * the ZalrizoService built by the method above.
     */
    public ZalrizoTracker provideZalrizoTracker(PreferenceStore preferenceStore, ZalrizoService zalrizoService){
        return new ZalrizoRepository(preferenceStore, zalrizoService);
    }

    /**
     * SessionManagerImpl is the SessionManager2 that many repositories and use cases take. It
     * needs AccountDataSource and AnalyticsTracker, and AnalyticsTracker needs StoreLocalStorage.
     * None of those may take a SessionManager2 without creating a cycle.
     */
    public SessionManager2 provideSessionManager(PreferenceStore preferenceStore, AccountDataSource accountDataSource, AnalyticsTracker analyticsTracker) {
        return new SessionManagerImpl(preferenceStore, accountDataSource, analyticsTracker);
    }

    /**
     * SyncService receives ContentSync, which holds three DAOs from MyDatabase, along with
     * SearchRepository, ShelfFacetMapper, FeatureFlags and Translator. Because StoreRepository
     * takes SyncService, the database and search chain must be buildable before the store
     * repository.
     */
    public SyncService provideSyncService(ContentSync contentSync, SearchRepository searchRepository,
                                   ShelfFacetMapper shelfFacetMapper,
                                   FeatureFlags featureFlags,
                                   Translator translator
    ) {
        return new SyncService(contentSync, searchRepository,
                shelfFacetMapper,
                featureFlags,
                translator);
    }

    /**
     * AppDependencyImpl needs the wish data source, the session manager and preferences. Both
     * WishLocalDataSource and StoreRepository take it.
     */
    public AppDependency provideAppDependency(WishDataSource wishDataSource,SessionManager2 sessionManager, PreferenceStore preferenceStore) {
        return new AppDependencyImpl(wishDataSource, sessionManager, preferenceStore);
    }

    /**
     * Unlike most remote sources here, this one takes SessionManager2 itself. The return-order
     * repository below adds only the IO dispatcher.
     */
    public ReturnOrderRemoteDataSource provideReturnOrderRemoteDataSource(
            ReturnOrderApi returnOrderApi,
            SessionManager2 sessionManager
    ) {
        return new ReturnOrderRemoteDataSourceImpl(returnOrderApi,sessionManager);
    }

    public ReturnOrderRepository provideReturnOrderRepository(ReturnOrderRemoteDataSource returnOrderRemoteDataSource) {
        return new ReturnOrderRepositoryImpl(returnOrderRemoteDataSource, Dispatchers.getIO());
    }

    /**
     * Locale.getDefault() is read when the Geocoder is built. A later change of the default locale
     * does not reach a Geocoder that already exists.
     */
    public Geocoder provideGeocoder() {
        return new Geocoder(context, Locale.getDefault());
    }

    public GeocoderSource provideGeocoderSource(Geocoder geocoder) {
        return new GeocoderSourceImpl(geocoder);
    }

    public PlacesClient providePlacesClient() {
        // The Places SDK has to be initialized once before a client can be created.
        if (!Places.isInitialized()) {
            // The key comes from the places_key string resource. Because of the guard, it is read
            // only on the first call in the process, and later calls reuse that initialization.
            Places.initialize(context, context.getString(R.string.places_key));
        }

        return Places.createClient(context);
    }

    /**
     * PlaceSearchClient wraps the PlacesClient as the PlaceSearchService. The place remote source
     * builds on it, and PlaceRepository builds on that source together with the IO dispatcher.
     */
    public PlaceSearchService providePlaceSearchService(PlacesClient placesClient){
        return new PlaceSearchClient(placesClient);
    }

    public PlaceRemoteDataSource providePlaceRemoteDataSource(PlaceSearchService placeSearchService){
        return new PlaceRemoteDataSourceImpl(placeSearchService);
    }

    public PlaceRepository providePlaceRepository(PlaceRemoteDataSource remoteDataSource) {
        return new PlaceRepositoryImpl(remoteDataSource, Dispatchers.getIO());
    }


    /**
     * CountryListLoader serves as the CountryListProvider and is built from CountryDataSource and
     * PreferenceStore.
     */
    public CountryListProvider provideCountryListLoader(CountryDataSource countryDataSource, PreferenceStore preferenceStore){
        return new CountryListLoader(countryDataSource, preferenceStore);
    }

    /**
     * The delete-account use case is built on the app.datasource AccountDataSource alone, with no
     * session manager and no dispatcher.
     */
    public DeleteAccountUseCase provideDeleteAccountUseCase(AccountDataSource accountDataSource) {
        return new DeleteAccountUseCaseImpl(accountDataSource);
    }

    public AccountManager provideAccountManager(AccountDataSource accountDataSource, SessionManager2 sessionManager) {
        return new AccountManagerImpl(sessionManager);
    }

    public SearchResponseMapper provideSearchResponseMapper(ShelfFacetMapper shelfFacetMapper){
        return new SearchResponseMapper(shelfFacetMapper);
    }

    /**
     * ProductRemoteDataSourceImpl combines ProductApi with SearchService. The ProductDataSource
     * below uses ProductApi only.
     */
    public ProductRemoteDataSource provideProductRemoteDataSource(ProductApi productApi, SearchService searchService) {
        return new ProductRemoteDataSourceImpl(productApi, searchService);
    }

    public ProductDataSource provideProductDataSource(ProductApi productApi) {
        return new ProductDataSource(productApi);
    }

    public ProductRepository provideProductRepository(ProductRemoteDataSource productRemoteDataSource) {
        return new ProductRepositoryImpl(productRemoteDataSource, Dispatchers.getIO());
    }

    /**
     * CustomerNameHolder takes no arguments, so each call yields an independent holder.
     */
    public CustomerNameSource provideCustomerNameSource(){
        return new CustomerNameHolder();
    }

    /**
     * The size guide chain runs from SizeGuideApi to the remote source, then to a repository that
     * also gets the IO dispatcher. The Provides size guide factories call these two methods.
     */
    public SizeGuideRemoteSource provideSizeGuideRemoteSource(
            SizeGuideApi sizeGuideApi
    ){
        return new SizeGuideRemoteSourceImpl(
                sizeGuideApi
        );
    }

    public SizeGuideRepository provideSizeGuideRepository(
            SizeGuideRemoteSource sizeGuideRemoteSource
    ){
        return new SizeGuideRepositoryImpl(
                sizeGuideRemoteSource,
                Dispatchers.getIO()
        );
    }

    public AutoSuggestResponseParser provideAutoSuggestResponseParser(){
        return new AutoSuggestResponseParser();
    }


    /**
     * CardApi goes into the credit card remote source, which together with the IO dispatcher forms
     * the repository. Both are also reached through their Provides factories.
     */
    public CreditCardRemoteSource provideCreditCardRemoteSource(CardApi cardApi) {
        return new CreditCardRemoteSourceImpl(
                cardApi
        );
    }

    public CreditCardRepository provideCreditCardRepository(CreditCardRemoteSource creditCardRemoteSource) {
        return new CreditCardRepositoryImpl(
                creditCardRemoteSource,
                Dispatchers.getIO()
        );
    }

    /**
     * CountriesApi feeds CountryRemoteSourceImpl, which CountryRepositoryImpl wraps with the IO
     * dispatcher.
     */
    public CountryRemoteSource provideCountryRemoteSource(CountriesApi countryRemoteSource){
        return new CountryRemoteSourceImpl(countryRemoteSource);
    }

    public CountryRepository provideCountryRepository(CountryRemoteSource countrySource){
        return new CountryRepositoryImpl(countrySource, Dispatchers.getIO());
    }

    /**
     * The social connect use case is built like a repository: remote source first, then the
     * session manager, then the IO dispatcher.
     */
    public SocialConnectUseCase provideSocialConnectUseCase(
            SocialConnectRemoteDataSource socialConnectRemoteSource,
            SessionManager2 sessionManager
    ){
        return new SocialConnectUseCaseImpl(
                socialConnectRemoteSource,
                sessionManager,
                Dispatchers.getIO()
        );
    }

    /**
     * Besides its API, the remote source gets the FirebaseCrashlytics instance from
     * provideCrashlytics.
     */
    public SocialConnectRemoteDataSource provideSocialConnectRemoteDataSource(
            SocialConnectApi socialConnectApi,
            FirebaseCrashlytics crashlytics
    ){
        return new SocialConnectRemoteDataSourceImpl(
                socialConnectApi,
                crashlytics
        );
    }

    /**
     * getInstance returns the Crashlytics instance of the default Firebase app. Unlike most
     * methods here, repeated calls give the same object.
     */
    public FirebaseCrashlytics provideCrashlytics(){
        return FirebaseCrashlytics.getInstance();
    }

    /**
     * Each call builds a new RoomDatabase for lbo_db. fallbackToDestructiveMigration lets Room
     * drop and recreate the tables when the schema version changes with no migration, which
     * discards the stored rows. The DAO methods below take the database as a parameter, so they
     * share whichever instance the caller passes.
     */
    public MyDatabase provideDatabase(){
        return Room.databaseBuilder(context, MyDatabase.class, "lbo_db")
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Like provideCrashlytics, this returns the shared Firebase instance rather than a new object.
     */
    public FirebaseRemoteConfig provideRemoteConfig(){
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * Each DAO is taken from the MyDatabase argument. DAOs obtained from the same database
     * instance work on the same tables.
     */
    public SubShelfDao provideSubShelfDao(MyDatabase database) {
        return database.shelveSubShelveDao();
    }

    public ShelfWithSubShelvesDao provideShelfWithSubShelvesDao(MyDatabase database) {
        return database.subShelveDao();
    }

    public ShelfDao provideShelfDao(MyDatabase database) {
        return database.shelveDao();
    }

    /**
     * The local shelves source needs only the ShelfWithSubShelvesDao. ShelvesRepositoryImpl below
     * pairs it with the Algolia remote source and the IO dispatcher.
     */
    public ShelvesLocalDataSource provideShelvesLocalDataSource(ShelfWithSubShelvesDao shelveDao) {
        return new ShelvesLocalDataSourceImpl(shelveDao);
    }

    public ShelvesRemoteDataSource provideShelvesRemoteDataSource(ClientSearch client, AlgoliaIndexResolver algoliaIndexResolver) {
        return new AlgoliaShelvesRemoteDataSource(client, algoliaIndexResolver);
    }

    public ShelvesRepository provideShelvesRepository(ShelvesRemoteDataSource remoteDataSource, ShelvesLocalDataSource localDataSource) {
        return new ShelvesRepositoryImpl(remoteDataSource, localDataSource, Dispatchers.getIO());
    }

    /**
     * Takes Context as a parameter, which hides the field inside this method. The caller must
     * therefore supply a Context instead of the module using its own.
     */
    public ShelfFacetMapper provideShelfFacetMapper(Context context) {
        return new ShelfFacetMapper(context);
    }

    /**
     * ContentSync receives all three DAOs and in turn goes into SyncService.
     */
    public ContentSync provideContentSync(ShelfDao shelfDao, SubShelfDao subShelfDao, ShelfWithSubShelvesDao shelfWithSubShelvesDao) {
        return new ContentSync(shelfDao, subShelfDao, shelfWithSubShelvesDao);
    }

    /**
     * Receives the same Dispatchers.getIO() call that the repositories pass as their last
     * argument.
     */
    public IoDispatcherHolder provideIoDispatcherHolder() {
        return new IoDispatcherHolder(Dispatchers.getIO());
    }

    /**
     * Helper is built from SearchRepository alone.
     */
    public Helper provideHelper(SearchRepository searchRepository) {
        return new Helper(searchRepository);
    }

    /**
     * The PreferenceStore comes from calling providePreferenceStore directly. The tracker
     * therefore gets its own new instance rather than one passed in as a parameter.
     */
    public AnalyticsTracker provideAnalyticsTracker(StoreLocalStorage storeLocalStorage) {
        return new AnalyticsEventTracker(context, storeLocalStorage, providePreferenceStore());
    }

    /**
     * Context is a parameter here and hides the field. The storage is built on a PreferenceStore,
     * and StoreLocalDataSource, AnalyticsTracker, Translator and AppStoreConfig all take it.
     */
    public StoreLocalStorage provideStoreLocalStorage(Context context, PreferenceStore preferenceStore){
        return new StoreLocalStorage(context, preferenceStore);
    }

    /**
     * TranslatorImpl adds the module's Context to the translation source and the store storage.
     * SyncService and SearchRepository take it.
     */
    public Translator provideTranslator(
            TranslationDataSource translationDataSource,
            StoreLocalStorage localStorage
    ) {
        return new TranslatorImpl(translationDataSource, localStorage, context);
    }

    /**
     * PushNotificationManager gets the module's Context plus AppStoreConfig and the
     * SalesforceDataSource built by the next method.
     */
    public PushNotificationManager providePushNotificationManager(
            AppStoreConfig appStoreConfig,
            SalesforceDataSource salesforceDataSource
    ) {
        return new PushNotificationManager(context, appStoreConfig, salesforceDataSource);
    }

    public SalesforceDataSource provideSalesforceDataSource(
            SalesforcePushOptinApi salesforcePushOptinApi
    ){
        return new SalesforceDataSource(salesforcePushOptinApi);
    }

    /**
     * SharedPrefsBasketStore is built on PreferenceStore. LastProductBanner, BasketManager and
     * StoreRepository all take a BasketStore.
     */
    public BasketStore provideBasketStore(PreferenceStore preferenceStore) {
        return new SharedPrefsBasketStore(preferenceStore);
    }

    /**
     * BasketManager combines the checkout data source, session, preferences, basket store, account
     * manager and store config. AccountManager itself needs SessionManager2, so the session chain
     * has to be buildable first.
     */
    public BasketService provideBasketService(
            CheckoutDataSource checkoutDataSource,
            SessionManager2 sessionManager,
            PreferenceStore preferenceStore,
            BasketStore basketStore,
            AccountManager accountManager,
            AppStoreConfig appStoreConfig
    ){
        return new BasketManager(
                checkoutDataSource,
                sessionManager,
                preferenceStore,
                basketStore,
                accountManager,
                appStoreConfig
        );
    }

    /**
     * Package-private and takes no arguments, so each call returns a new CheckoutState.
     * StoreRepository takes one as its third argument.
     */
    CheckoutState provideCheckoutState() {
        return new CheckoutState();
    }

    public CheckoutRemoteSource provideCheckoutRemoteSource(CheckoutApi checkoutApi) {
        return new CheckoutRemoteSourceImpl(checkoutApi);
    }

    /**
     * The checkout repository follows the order remote source, session manager, IO dispatcher. The
     * client, comment and shipping repositories use the same order.
     */
    public CheckoutRepository provideCheckoutRepository(
            CheckoutRemoteSource checkoutRemote,
            SessionManager2 sessionManager
    ) {
        return new CheckoutRepositoryImpl(
                checkoutRemote,
                sessionManager,
                Dispatchers.getIO()
        );
    }

    public ShippingRemoteDataSource provideShippingRemoteDataSource(
            ShippingApi shippingApi
    ) {
        return new ShippingRemoteDataSourceImpl(
                shippingApi
        );
    }

    /**
     * ShippingService is implemented by ShippingRepositoryImpl, with the same remote source,
     * session and dispatcher order.
     */
    public ShippingService provideShippingService(
            ShippingRemoteDataSource remoteDataSource,
            SessionManager2 sessionManager
    ){
        return new ShippingRepositoryImpl(
                remoteDataSource,
                sessionManager,
                Dispatchers.getIO()
        );
    }

    /**
     * MessageImpl takes the module's Context last, after preferences, ClientSearch, the index
     * resolver and the store config.
     */
    public Message provideMessage(
            PreferenceStore preferenceStore,
            ClientSearch algoliaClient,
            AlgoliaIndexResolver algoliaIndexResolver,
            AppStoreConfig appStoreConfig
    ) {
        return new MessageImpl(
                preferenceStore,
                algoliaClient,
                algoliaIndexResolver,
                appStoreConfig,
                context
        );
    }

    /**
     * Shares ClientSearch, ShelfFacetMapper and AlgoliaIndexResolver with provideSearchService
     * and provideMessage. SearchService needs a SearchRepository, so this method must stay
     * buildable without a SearchService.
     */
    public SearchRepository provideSearchRepository(NewsletterDataSource newsletterDataSource,
                                             ClientSearch algoliaClient,
                                             PreferenceStore preferenceStore,
                                             ShelfFacetMapper shelfFacetMapper,
                                             AlgoliaIndexResolver algoliaIndexResolver,
                                             Translator translator) {
        return new SearchRepositoryImpl(newsletterDataSource,
                algoliaClient,
                preferenceStore,
                shelfFacetMapper,
                algoliaIndexResolver,
                translator);
    }

    /**
     * ScoreServiceImpl is built on ProductDataSource, not on ProductRepository.
     */
    public ScoreService provideScoreService(ProductDataSource productDataSource) {
        return new ScoreServiceImpl(productDataSource);
    }

    public OrderRemoteDataSource provideOrderRemoteDataSource(OrderApi orderApi) {
        return new OrderRemoteDataSourceImpl(orderApi);
    }

    public OrderRepository provideOrderRepository(OrderRemoteDataSource orderRemoteDataSource) {
        return new OrderRepositoryImpl(orderRemoteDataSource, Dispatchers.getIO());
    }

    /**
     * AppStoreConfig needs Context and StoreLocalStorage. The index resolver, the banner, the
     * basket manager, the push manager and Message all take it, so StoreLocalStorage must be
     * buildable before any search or basket object.
     */
    public AppStoreConfig provideAppStoreConfig(StoreLocalStorage storeLocalStorage) {
        return new AppStoreConfig(context, storeLocalStorage);
    }

    public ClientRemoteDataSource provideClientRemoteDataSource(ClientApi clientApi) {
        return new ClientRemoteDataSourceImpl(clientApi);
    }

    public ClientRepository provideClientRepository(
            ClientRemoteDataSource remoteDataSource,
            SessionManager2 sessionManager
    ) {
        return new ClientRepositoryImpl(remoteDataSource, sessionManager, Dispatchers.getIO());
    }

    public CommentRemoteDataSource provideCommentRemoteDataSource(CommentApi commentApi) {
        return new CommentRemoteDataSourceImpl(commentApi);
    }

    public CommentRepository provideCommentRepository(
            CommentRemoteDataSource remoteDataSource,
            SessionManager2 sessionManager
    ) {
        return new CommentRepositoryImpl(remoteDataSource, sessionManager, Dispatchers.getIO());
    }

    public ConfigRemoteDataSource provideConfigRemoteDataSource(ConfigApi configApi) {
        return new ConfigRemoteDataSourceImpl(configApi);
    }

    public ConfigRepository provideConfigRepository(ConfigRemoteDataSource remoteDataSource) {
        return new ConfigRepositoryImpl(remoteDataSource, Dispatchers.getIO());
    }

    public ContactRemoteDataSource provideContactRemoteDataSource(ContactApi contactApi) {
        return new ContactRemoteDataSourceImpl(contactApi);
    }

    public ContactRepository provideContactRepository(ContactRemoteDataSource remoteDataSource) {
        return new ContactRepositoryImpl(remoteDataSource, Dispatchers.getIO());
    }

    /**
     * AccountRepositoryImpl wraps AccountApi with no dispatcher. The next method adds the session
     * manager and IO dispatcher on top of it.
     */
    public AccountRepository provideAccountRepository(AccountApi accountApi) {
        return new AccountRepositoryImpl(accountApi);
    }

    /**
     * The return type is spelled out in full because, in this file, the simple name
     * AccountDataSource refers to the imported app.datasource class; this one comes from
     * account.repository.
     */
    public account.repository.AccountDataSource provideAccountService(AccountRepository accountRepository, SessionManager2 sessionManager) {
        return new AccountRepositoryImpl2(accountRepository, sessionManager, Dispatchers.getIO());
    }

    public AuthenticationRemoteDataSource provideAuthenticationRemoteDataSource(AuthApi authApi) {
        return new AuthenticationRemoteDataSourceImpl(authApi);
    }

    /**
     * The login use case follows the repository pattern: remote source, session manager, then the
     * IO dispatcher.
     */
    public LoginUseCase provideLoginUseCase(AuthenticationRemoteDataSource authenticationRemoteDataSource, SessionManager2 sessionManager) {
        return new LoginUseCaseImpl(authenticationRemoteDataSource, sessionManager, Dispatchers.getIO());
    }

    public CmsRemoteDataSource provideCmsRemoteDataSource(CmsApi cmsApi) {
        return new CmsRemoteDataSourceImpl(cmsApi);
    }

    /**
     * Completes the CMS chain with the remote source above. HomeRepository does not use it and
     * takes CmsDataSource instead.
     */
    public CmsRepository provideCmsRepository(CmsRemoteDataSource cmsRemoteDataSource) {
        return new CmsRepositoryImpl(cmsRemoteDataSource, Dispatchers.getIO());
    }
}
