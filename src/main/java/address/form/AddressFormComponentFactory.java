/*
 * Builds an AddressFormViewModel on demand from twelve injected providers. The factory only stores
 * the providers; nothing is resolved until get(), which asks every provider for an instance and
 * passes the results positionally to the view model's constructor. Each get() call returns a new
 * view model, while whether the dependencies themselves are shared depends on how each provider
 * was bound. The static create method and the constructor take the same arguments in the same
 * order.
 */
package address.form;

import account.AccountManager;
import account.repository.AccountDataSource;

import app.customer.CustomerNameSource;
import app.di2.SessionManager2;
import app.newsletter.NewsletterRepository;
import app.place.data.PlaceRepository;
import app.util.IoDispatcherHolder;

import cms.CmsRepository;

import country.CountryRepository;

import feature.FeatureFlags;

import javax.inject.Provider;

import maintenance.MaintenanceRepository;

import store.StoreRepository;

public final class AddressFormComponentFactory implements Provider<AddressFormViewModel> {
    private final Provider<AccountDataSource> configProvider;
    private final Provider<AccountManager> sessionProvider;
    private final Provider<MaintenanceRepository> cartProvider;
    private final Provider<CountryRepository> productProvider;
    private final Provider<CmsRepository> brandProvider;
    private final Provider<NewsletterRepository> sizeProvider;
    private final Provider<StoreRepository> userProvider;
    private final Provider<PlaceRepository> storeProvider;
    private final Provider<SessionManager2> trackerProvider;
    private final Provider<FeatureFlags> paymentProvider;
    private final Provider<CustomerNameSource> cacheProvider;
    private final Provider<IoDispatcherHolder> linkProvider;

    /**
     * Arguments are stored without null checks, so a null provider only surfaces as a
     * NullPointerException once get() runs. The parameter order here must match both create and
     * the order in which get() feeds the view model.
     */
    public AddressFormComponentFactory(Provider<AccountDataSource> config, Provider<AccountManager> session, Provider<MaintenanceRepository> cart, Provider<CountryRepository> product, Provider<CmsRepository> brand, Provider<NewsletterRepository> size, Provider<StoreRepository> user, Provider<PlaceRepository> store, Provider<SessionManager2> tracker, Provider<FeatureFlags> payment, Provider<CustomerNameSource> cache, Provider<IoDispatcherHolder> link) {
        configProvider = config;
        this.sessionProvider = session;
        this.cartProvider = cart;
        this.productProvider = product;
        this.brandProvider = brand;
        this.sizeProvider = size;
        this.userProvider = user;
        storeProvider = store;
        this.trackerProvider = tracker;
        this.paymentProvider = payment;
        this.cacheProvider = cache;
        this.linkProvider = link;
    }

    public static AddressFormComponentFactory create(Provider<AccountDataSource> config, Provider<AccountManager> session, Provider<MaintenanceRepository> cart, Provider<CountryRepository> product, Provider<CmsRepository> brand, Provider<NewsletterRepository> size, Provider<StoreRepository> user, Provider<PlaceRepository> store, Provider<SessionManager2> tracker, Provider<FeatureFlags> payment, Provider<CustomerNameSource> cache, Provider<IoDispatcherHolder> link) {
        return new AddressFormComponentFactory(config, session, cart, product, brand, size, user, store, tracker, payment, cache, link);
    }

    @Override
    public AddressFormViewModel get() {
        // Every provider is resolved on each call, in field declaration order, and the results are
        // passed positionally, so this order must match the AddressFormViewModel constructor's
        // parameter list.
        return new AddressFormViewModel(configProvider.get(), sessionProvider.get(), cartProvider.get(), productProvider.get(), brandProvider.get(), sizeProvider.get(), userProvider.get(), storeProvider.get(), trackerProvider.get(), paymentProvider.get(), cacheProvider.get(), linkProvider.get());
    }
}
