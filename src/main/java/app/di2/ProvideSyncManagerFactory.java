/*
 * Builds a BasketService through AppModule.provideBasketService from checkout data, the session,
 * stored preferences, a BasketStore, the AccountManager and an AppStoreConfig. get() reads the
 * Providers left to right and passes the values to the static provideChecked, which throws
 * NullPointerException if the module returns null. The factory stores only its providers, so the
 * lifetime of each input is decided by those providers and by the module.
 */
package app.di2;

import account.AccountManager;
import app.datasource.CheckoutDataSource;
import app.search2.AppStoreConfig;
import banner.BasketStore;
import checkout2.BasketService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies a BasketService. It has the most inputs of any factory here: six, each requested from
 * its own Provider source on every get().
 */
public final class ProvideSyncManagerFactory implements Provider<BasketService> {
  private final AppModule module;

  /**
   * Yields the CheckoutDataSource passed first to the module.
   */
  private final Provider<CheckoutDataSource> dataSourceProvider;

  private final Provider<SessionManager2> authProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Yields the BasketStore, the fourth module argument.
   */
  private final Provider<BasketStore> trackerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Yields the AppStoreConfig, the last module argument.
   */
  private final Provider<AppStoreConfig> searchRepositoryProvider;

  public ProvideSyncManagerFactory(AppModule module,
                                   Provider<CheckoutDataSource> dataSourceProvider,
                                   Provider<SessionManager2> authProvider,
                                   Provider<PreferenceStore> preferenceStoreProvider,
                                   Provider<BasketStore> trackerProvider,
                                   Provider<AccountManager> accountManagerProvider,
                                   Provider<AppStoreConfig> searchRepositoryProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.authProvider = authProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.trackerProvider = trackerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public BasketService get() {
    // If any provider throws, the ones after it are never asked and provideBasketService is not
    // called. For example, a failing trackerProvider leaves accountManagerProvider and
    // searchRepositoryProvider untouched.
    return provideChecked(module, dataSourceProvider.get(), authProvider.get(), preferenceStoreProvider.get(), trackerProvider.get(), accountManagerProvider.get(), searchRepositoryProvider.get());
  }

  public static ProvideSyncManagerFactory create(AppModule module,
      Provider<CheckoutDataSource> dataSourceProvider, Provider<SessionManager2> authProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<BasketStore> trackerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppStoreConfig> searchRepositoryProvider) {
    return new ProvideSyncManagerFactory(module, dataSourceProvider, authProvider, preferenceStoreProvider, trackerProvider, accountManagerProvider, searchRepositoryProvider);
  }

  public static BasketService provideChecked(AppModule module, CheckoutDataSource dataSource,
      SessionManager2 auth, PreferenceStore preferenceStore, BasketStore tracker,
      AccountManager accountManager, AppStoreConfig searchRepository) {
    // All six argument types differ, so a reordering here fails to compile rather than passing
    // inputs to the wrong parameters.
    return Preconditions.checkNotNull(module.provideBasketService(dataSource, auth, preferenceStore, tracker, accountManager, searchRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
