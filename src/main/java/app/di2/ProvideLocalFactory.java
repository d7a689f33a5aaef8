package app.di2;

import app.analytics.AnalyticsTracker;
import app.store.StoreLocalStorage;
import gr.a_2;
import ip.b_2;

/**
 * Supplies an AnalyticsTracker, the type ProvideAuthFactory needs. AppModule builds it from a
 * StoreLocalStorage that is requested again on each get().
 */
public final class ProvideLocalFactory implements a_2<AnalyticsTracker> {
  private final AppModule module;

  private final a_2<StoreLocalStorage> cryptoLocalDataSourceProvider;

  public ProvideLocalFactory(AppModule module,
                             a_2<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    this.module = module;
    this.cryptoLocalDataSourceProvider = cryptoLocalDataSourceProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideChecked(module, cryptoLocalDataSourceProvider.get());
  }

  public static ProvideLocalFactory create(AppModule module,
      a_2<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    return new ProvideLocalFactory(module, cryptoLocalDataSourceProvider);
  }

  public static AnalyticsTracker provideChecked(AppModule module,
      StoreLocalStorage cryptoLocalDataSource) {
    return b_2.c(module.provideAnalyticsTracker(cryptoLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
