/*
 * Builds a BannerView through AppModule.provideBannerView from a BasketStore, the AccountManager,
 * an AppStoreConfig, a ProductDataSource and FeatureFlags. get() reads the Providers left to right
 * and hands the values to the static provideChecked, which throws NullPointerException if the
 * module returns null. No BannerView is cached, so each get() builds through the module again.
 */
package app.di2;

import account.AccountManager;
import app.datasource.ProductDataSource;
import app.search2.AppStoreConfig;
import banner.BannerView;
import banner.BasketStore;
import feature.FeatureFlags;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideUploaderFactory implements Provider<BannerView> {
  private final AppModule module;

  /**
   * Yields the BasketStore passed first to the module.
   */
  private final Provider<BasketStore> trackerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Yields the AppStoreConfig, the third module argument.
   */
  private final Provider<AppStoreConfig> searchRepositoryProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  /**
   * Yields the FeatureFlags, the last module argument. It is fetched on every get(), so the flags
   * the module reads are whatever this provider returns at that moment.
   */
  private final Provider<FeatureFlags> flagsProvider;

  public ProvideUploaderFactory(AppModule module, Provider<BasketStore> trackerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppStoreConfig> searchRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FeatureFlags> flagsProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public BannerView get() {
    // A throw from any provider stops the later ones and skips provideBannerView entirely.
    return provideChecked(module, trackerProvider.get(), accountManagerProvider.get(), searchRepositoryProvider.get(), productDataSourceProvider.get(), flagsProvider.get());
  }

  public static ProvideUploaderFactory create(AppModule module,
      Provider<BasketStore> trackerProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AppStoreConfig> searchRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FeatureFlags> flagsProvider) {
    return new ProvideUploaderFactory(module, trackerProvider, accountManagerProvider, searchRepositoryProvider, productDataSourceProvider, flagsProvider);
  }

  /**
   * Static, so a caller already holding the five instances can build a BannerView without
   * Provider sources. The five types are distinct, so argument order is checked at compile time.
   */
  public static BannerView provideChecked(AppModule module, BasketStore tracker,
      AccountManager accountManager, AppStoreConfig searchRepository,
      ProductDataSource productDataSource, FeatureFlags flags) {
    return Preconditions.checkNotNull(module.provideBannerView(tracker, accountManager, searchRepository, productDataSource, flags), "Cannot return null from a non-@Nullable @Provides method");
  }
}
