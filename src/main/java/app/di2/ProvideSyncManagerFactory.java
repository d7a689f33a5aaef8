package app.di2;

import account.AccountManager;
import app.datasource.CheckoutDataSource;
import app.search2.AppStoreConfig;
import banner.BasketStore;
import checkout2.BasketService;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a BasketService. It has the most inputs of any factory here: six, each requested from
 * its own a_2 source on every get().
 */
public final class ProvideSyncManagerFactory implements a_2<BasketService> {
  private final AppModule module;

  private final a_2<CheckoutDataSource> dataSourceProvider;

  private final a_2<SessionManager2> authProvider;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  private final a_2<BasketStore> trackerProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<AppStoreConfig> searchRepositoryProvider;

  public ProvideSyncManagerFactory(AppModule module,
                                   a_2<CheckoutDataSource> dataSourceProvider,
                                   a_2<SessionManager2> authProvider,
                                   a_2<PreferenceStore> preferenceStoreProvider,
                                   a_2<BasketStore> trackerProvider,
                                   a_2<AccountManager> accountManagerProvider,
                                   a_2<AppStoreConfig> searchRepositoryProvider) {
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
    // The six sources are asked left to right in the listed order. If one throws, the later ones
    // and provideBasketService are never reached.
    return provideChecked(module, dataSourceProvider.get(), authProvider.get(), preferenceStoreProvider.get(), trackerProvider.get(), accountManagerProvider.get(), searchRepositoryProvider.get());
  }

  public static ProvideSyncManagerFactory create(AppModule module,
      a_2<CheckoutDataSource> dataSourceProvider, a_2<SessionManager2> authProvider,
      a_2<PreferenceStore> preferenceStoreProvider,
      a_2<BasketStore> trackerProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<AppStoreConfig> searchRepositoryProvider) {
    return new ProvideSyncManagerFactory(module, dataSourceProvider, authProvider, preferenceStoreProvider, trackerProvider, accountManagerProvider, searchRepositoryProvider);
  }

  /**
   * All six parameter types differ, so a reordering in provideBasketService fails to compile
   * instead of swapping values. Keep this list and the constructor in the same order.
   */
  public static BasketService provideChecked(AppModule module, CheckoutDataSource dataSource,
      SessionManager2 auth, PreferenceStore preferenceStore, BasketStore tracker,
      AccountManager accountManager, AppStoreConfig searchRepository) {
    return b_2.c(module.provideBasketService(dataSource, auth, preferenceStore, tracker, accountManager, searchRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
