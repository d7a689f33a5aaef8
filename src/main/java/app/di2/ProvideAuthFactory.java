/*
 * Supplies a SessionManager2 built by AppModule.provideSessionManager from a PreferenceStore, an
 * AccountDataSource and an AnalyticsTracker. get() pulls one value from each Provider and passes
 * them to the static provideChecked, which null-checks the module's result. No instance is kept,
 * so repeated get() calls repeat the whole chain.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.datasource.AccountDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideAuthFactory implements Provider<SessionManager2> {
  private final AppModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountDataSource> accountDataSourceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public ProvideAuthFactory(AppModule module, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountDataSource> accountDataSourceProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.accountDataSourceProvider = accountDataSourceProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SessionManager2 get() {
    // Java evaluates these arguments left to right, so the three Provider calls run in the order
    // store, data source, tracker, all before provideSessionManager is invoked. An exception from
    // any of them ends the call before the module is reached.
    return provideChecked(module, preferenceStoreProvider.get(), accountDataSourceProvider.get(), trackerProvider.get());
  }

  public static ProvideAuthFactory create(AppModule module,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountDataSource> accountDataSourceProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new ProvideAuthFactory(module, preferenceStoreProvider, accountDataSourceProvider, trackerProvider);
  }

  public static SessionManager2 provideChecked(AppModule module, PreferenceStore preferenceStore,
      AccountDataSource accountDataSource, AnalyticsTracker tracker) {
    return Preconditions.checkNotNull(module.provideSessionManager(preferenceStore, accountDataSource, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
