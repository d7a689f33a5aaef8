package app.di2;

import account.AccountManager;
import app.datasource.ProductDataSource;
import app.search2.AppStoreConfig;
import banner.BannerView;
import banner.BasketStore;
import flags.FeatureFlags;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a BannerView from five inputs: BasketStore, AccountManager, AppStoreConfig,
 * ProductDataSource and FeatureFlags.
 */
public final class ProvideUploaderFactory implements a_2<BannerView> {
  private final AppModule module;

  private final a_2<BasketStore> trackerProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<AppStoreConfig> searchRepositoryProvider;

  private final a_2<ProductDataSource> productDataSourceProvider;

  private final a_2<FeatureFlags> flagsProvider;

  public ProvideUploaderFactory(AppModule module, a_2<BasketStore> trackerProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<AppStoreConfig> searchRepositoryProvider,
      a_2<ProductDataSource> productDataSourceProvider,
      a_2<FeatureFlags> flagsProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public BannerView get() {
    // The sources are asked in that order on every get(). An exception from one stops the rest and
    // provideBannerView.
    return provideChecked(module, trackerProvider.get(), accountManagerProvider.get(), searchRepositoryProvider.get(), productDataSourceProvider.get(), flagsProvider.get());
  }

  public static ProvideUploaderFactory create(AppModule module,
      a_2<BasketStore> trackerProvider, a_2<AccountManager> accountManagerProvider,
      a_2<AppStoreConfig> searchRepositoryProvider,
      a_2<ProductDataSource> productDataSourceProvider,
      a_2<FeatureFlags> flagsProvider) {
    return new ProvideUploaderFactory(module, trackerProvider, accountManagerProvider, searchRepositoryProvider, productDataSourceProvider, flagsProvider);
  }

  /**
   * Static, so a caller already holding the five instances can build a BannerView without a_2
   * sources. The five types are distinct, so argument order is checked at compile time.
   */
  public static BannerView provideChecked(AppModule module, BasketStore tracker,
      AccountManager accountManager, AppStoreConfig searchRepository,
      ProductDataSource productDataSource, FeatureFlags flags) {
    return b_2.c(module.provideBannerView(tracker, accountManager, searchRepository, productDataSource, flags), "Cannot return null from a non-@Nullable @Provides method");
  }
}
