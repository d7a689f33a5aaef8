/*
 * Supplies a SalesforceDataSource built by AppModule.provideSalesforceDataSource from a
 * SalesforcePushOptinApi. get() draws the API from its Provider on each call and delegates to the
 * static provideChecked, which throws NullPointerException if the module returns null.
 */
package app.di2;

import api.SalesforcePushOptinApi;
import app.datasource.SalesforceDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideSettingsFactory implements Provider<SalesforceDataSource> {
  private final AppModule module;

  private final Provider<SalesforcePushOptinApi> settingsServiceProvider;

  public ProvideSettingsFactory(AppModule module,
                                Provider<SalesforcePushOptinApi> settingsServiceProvider) {
    this.module = module;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  /**
   * The fully qualified return type names the same SalesforceDataSource imported above, so this
   * still satisfies Provider<SalesforceDataSource>.
   */
  @Override
  public app.datasource.SalesforceDataSource get() {
    return provideChecked(module, settingsServiceProvider.get());
  }

  public static ProvideSettingsFactory create(AppModule module,
      Provider<SalesforcePushOptinApi> settingsServiceProvider) {
    return new ProvideSettingsFactory(module, settingsServiceProvider);
  }

  public static SalesforceDataSource provideChecked(AppModule module,
      SalesforcePushOptinApi settingsService) {
    return Preconditions.checkNotNull(module.provideSalesforceDataSource(settingsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
