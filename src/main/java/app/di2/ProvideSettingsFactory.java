package app.di2;

import api.SalesforcePushOptinApi;
import app.datasource.SalesforceDataSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies SalesforceDataSource, built from a SalesforcePushOptinApi. ProvideSessionFactory2 takes
 * this type for the push manager.
 */
public final class ProvideSettingsFactory implements a_2<SalesforceDataSource> {
  private final AppModule module;

  private final a_2<SalesforcePushOptinApi> settingsServiceProvider;

  public ProvideSettingsFactory(AppModule module,
                                a_2<SalesforcePushOptinApi> settingsServiceProvider) {
    this.module = module;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public app.datasource.SalesforceDataSource get() {
    return provideChecked(module, settingsServiceProvider.get());
  }

  public static ProvideSettingsFactory create(AppModule module,
      a_2<SalesforcePushOptinApi> settingsServiceProvider) {
    return new ProvideSettingsFactory(module, settingsServiceProvider);
  }

  /**
   * Callable without a provider when the SalesforcePushOptinApi is already at hand.
   */
  public static SalesforceDataSource provideChecked(AppModule module,
      SalesforcePushOptinApi settingsService) {
    return b_2.c(module.provideSalesforceDataSource(settingsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
