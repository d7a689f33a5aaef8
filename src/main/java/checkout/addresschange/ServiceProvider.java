/*
 * Supplies fresh CheckoutAddressChangeViewModel objects for dependency injection. Four dependency
 * providers are stored at construction, either directly or through the static create factory. Each
 * get() call pulls one value from every provider and passes them to the view model constructor in
 * a fixed order.
 */
package checkout.addresschange;

import account.AccountManager;
import account.repository.AccountDataSource;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import javax.inject.Provider;

/** Provides new {@link CheckoutAddressChangeViewModel} instances built from their dependencies. */
public final class ServiceProvider implements Provider<CheckoutAddressChangeViewModel> {

  /**
   * The numbered names follow constructor order: account data source, translator, account manager,
   * then IO dispatcher holder. Each must be passed to the view model in that same position.
   */
  private final Provider<AccountDataSource> getProvider;
  private final Provider<Translator> getProvider2;
  private final Provider<AccountManager> getProvider3;
  private final Provider<IoDispatcherHolder> getProvider4;

  /** Construct the provider from dependencies. */
  public ServiceProvider(
          Provider<AccountDataSource> accountDataSourceProvider,
          Provider<Translator> translatorProvider,
          Provider<AccountManager> accountManagerProvider,
          Provider<IoDispatcherHolder> ioDispatcherHolderProvider) {
    getProvider = accountDataSourceProvider;
    getProvider2 = translatorProvider;
    getProvider3 = accountManagerProvider;
    getProvider4 = ioDispatcherHolderProvider;
  }

  /** Creates a new ServiceProvider from dependencies. */
  public static ServiceProvider create(
          Provider<AccountDataSource> accountDataSourceProvider,
          Provider<Translator> translatorProvider,
          Provider<AccountManager> accountManagerProvider,
          Provider<IoDispatcherHolder> ioDispatcherHolderProvider) {
    return new ServiceProvider(
            accountDataSourceProvider, translatorProvider, accountManagerProvider, ioDispatcherHolderProvider);
  }

  /** Creates a new view model from the current dependencies. */
  @Override
  public CheckoutAddressChangeViewModel get() {
    // Each provider is queried on every call, so whether dependencies are shared between view
    // models depends on how those providers are scoped.
    return new CheckoutAddressChangeViewModel(
            getProvider.get(), getProvider2.get(), getProvider3.get(), getProvider4.get());
  }
}
