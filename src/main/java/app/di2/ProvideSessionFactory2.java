/*
 * Builds a PushNotificationManager through AppModule.providePushNotificationManager, passing it an
 * AppStoreConfig and a SalesforceDataSource. The static provideChecked wraps that call in
 * Preconditions.checkNotNull, so a null result throws NullPointerException. get() reaches
 * provideChecked after reading both Providers, and callers with both objects in hand can skip
 * get().
 */
package app.di2;

import app.datasource.SalesforceDataSource;
import app.push.PushNotificationManager;
import app.search2.AppStoreConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies a PushNotificationManager from two other Provider sources. Nothing is kept here, so
 * every get() repeats the whole providePushNotificationManager call.
 */
public final class ProvideSessionFactory2 implements Provider<PushNotificationManager> {
  private final AppModule module;

  private final Provider<AppStoreConfig> appStoreConfigProvider;

  /**
   * Yields the SalesforceDataSource. In this package that type is itself built from a
   * SalesforcePushOptinApi by ProvideSettingsFactory, so one get() here can run through both
   * factories.
   */
  private final Provider<SalesforceDataSource> salesforceDataSourceProvider;

  public ProvideSessionFactory2(AppModule module,
                                Provider<AppStoreConfig> appStoreConfigProvider,
                                Provider<SalesforceDataSource> salesforceDataSourceProvider) {
    this.module = module;
    this.appStoreConfigProvider = appStoreConfigProvider;
    this.salesforceDataSourceProvider = salesforceDataSourceProvider;
  }

  @Override
  public PushNotificationManager get() {
    // Config is read before the data source, so a failure in the config Provider means the data
    // source is never requested.
    return provideChecked(module, appStoreConfigProvider.get(), salesforceDataSourceProvider.get());
  }

  public static ProvideSessionFactory2 create(AppModule module,
      Provider<AppStoreConfig> appStoreConfigProvider,
      Provider<SalesforceDataSource> salesforceDataSourceProvider) {
    return new ProvideSessionFactory2(module, appStoreConfigProvider, salesforceDataSourceProvider);
  }

  public static PushNotificationManager provideChecked(AppModule module,
      AppStoreConfig appStoreConfig, SalesforceDataSource salesforceDataSource) {
    return Preconditions.checkNotNull(module.providePushNotificationManager(appStoreConfig, salesforceDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
