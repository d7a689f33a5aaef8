package app.di2;

import app.datasource.SalesforceDataSource;
import app.push.PushNotificationManager;
import app.search2.AppStoreConfig;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a PushNotificationManager from two other a_2 sources. Nothing is kept here, so every
 * get() repeats the whole providePushNotificationManager call.
 */
public final class ProvideSessionFactory2 implements a_2<PushNotificationManager> {
  private final AppModule module;

  private final a_2<AppStoreConfig> appStoreConfigProvider;

  private final a_2<SalesforceDataSource> salesforceDataSourceProvider;

  public ProvideSessionFactory2(AppModule module,
                                a_2<AppStoreConfig> appStoreConfigProvider,
                                a_2<SalesforceDataSource> salesforceDataSourceProvider) {
    this.module = module;
    this.appStoreConfigProvider = appStoreConfigProvider;
    this.salesforceDataSourceProvider = salesforceDataSourceProvider;
  }

  @Override
  public PushNotificationManager get() {
    // Java evaluates arguments left to right, so the AppStoreConfig source is always asked before
    // the SalesforceDataSource one.
    return provideChecked(module, appStoreConfigProvider.get(), salesforceDataSourceProvider.get());
  }

  public static ProvideSessionFactory2 create(AppModule module,
      a_2<AppStoreConfig> appStoreConfigProvider,
      a_2<SalesforceDataSource> salesforceDataSourceProvider) {
    return new ProvideSessionFactory2(module, appStoreConfigProvider, salesforceDataSourceProvider);
  }

  public static PushNotificationManager provideChecked(AppModule module,
      AppStoreConfig appStoreConfig, SalesforceDataSource salesforceDataSource) {
    return b_2.c(module.providePushNotificationManager(appStoreConfig, salesforceDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
