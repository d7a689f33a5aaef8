/*
 * Builds a new CheckoutViewModel on each get() call by pulling one dependency from each of five
 * providers. The constructor and create only store the providers, so nothing is resolved until get
 * runs. Field names do not match their types, so follow the declared types.
 */
package app.checkout.di;

import app.customer.CustomerNameSource;
import app.translation.Translator;
import banner.BasketStore;
import checkout2.CheckoutState;
import javax.inject.Provider;
import store.StoreRepository;

public final class CheckoutPresenterFactory implements Provider<CheckoutViewModel> {

    private final Provider<StoreRepository> apiService;

    private final Provider<CustomerNameSource> paymentRepository;

    private final Provider<BasketStore> customerRepository;

    private final Provider<Translator> tracker;

    private final Provider<CheckoutState> navigator;

    public CheckoutPresenterFactory(Provider<StoreRepository> apiService, Provider<CustomerNameSource> paymentRepository, Provider<BasketStore> customerRepository, Provider<Translator> tracker, Provider<CheckoutState> navigator) {
        this.apiService = apiService;
        this.paymentRepository = paymentRepository;
        this.customerRepository = customerRepository;
        this.tracker = tracker;
        this.navigator = navigator;
    }

    /**
     * Static entry point that only forwards to the constructor; it gives callers a factory without
     * calling new.
     */
    public static CheckoutPresenterFactory create(Provider<StoreRepository> apiService, Provider<CustomerNameSource> paymentRepository, Provider<BasketStore> customerRepository, Provider<Translator> tracker, Provider<CheckoutState> navigator) {
        return new CheckoutPresenterFactory(apiService, paymentRepository, customerRepository, tracker, navigator);
    }

    @Override
    public CheckoutViewModel get() {
        // The argument order must match the CheckoutViewModel constructor: store repository,
        // customer name source, basket store, translator, checkout state.
        return new CheckoutViewModel(apiService.get(), paymentRepository.get(), customerRepository.get(), tracker.get(), navigator.get());
    }
}
