package app.di2;

import app.analytics.AnalyticsTracker;
import app.datasource.AccountDataSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies SessionManager2. The repository, store, sync-manager, billing and cipher factories here
 * all take it as an input, so changes to provideSessionManager reach all of them.
 */
public final class ProvideAuthFactory implements a_2<SessionManager2> {
  private final AppModule module;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  private final a_2<AccountDataSource> accountDataSourceProvider;

  private final a_2<AnalyticsTracker> trackerProvider;

  public ProvideAuthFactory(AppModule module, a_2<PreferenceStore> preferenceStoreProvider,
      a_2<AccountDataSource> accountDataSourceProvider,
      a_2<AnalyticsTracker> trackerProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.accountDataSourceProvider = accountDataSourceProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SessionManager2 get() {
    // The three sources are asked in argument order: PreferenceStore, then AccountDataSource, then
    // AnalyticsTracker.
    return provideChecked(module, preferenceStoreProvider.get(), accountDataSourceProvider.get(), trackerProvider.get());
  }

  public static ProvideAuthFactory create(AppModule module,
      a_2<PreferenceStore> preferenceStoreProvider,
      a_2<AccountDataSource> accountDataSourceProvider,
      a_2<AnalyticsTracker> trackerProvider) {
    return new ProvideAuthFactory(module, preferenceStoreProvider, accountDataSourceProvider, trackerProvider);
  }

  public static SessionManager2 provideChecked(AppModule module, PreferenceStore preferenceStore,
      AccountDataSource accountDataSource, AnalyticsTracker tracker) {
    return b_2.c(module.provideSessionManager(preferenceStore, accountDataSource, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
