/*
 * Supplies an AnalyticsTracker built by AppModule.provideAnalyticsTracker from a
 * StoreLocalStorage. get() fetches the storage from its Provider each time and delegates to the
 * static provideChecked, which throws NullPointerException if the module returns null.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.store.StoreLocalStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideLocalFactory implements Provider<AnalyticsTracker> {
  private final AppModule module;

  /**
   * Source of the StoreLocalStorage handed to the module. This factory holds no storage of its
   * own, so the lifetimes of tracker and storage are set by the provider and the module.
   */
  private final Provider<StoreLocalStorage> cryptoLocalDataSourceProvider;

  public ProvideLocalFactory(AppModule module,
                             Provider<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    this.module = module;
    this.cryptoLocalDataSourceProvider = cryptoLocalDataSourceProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideChecked(module, cryptoLocalDataSourceProvider.get());
  }

  public static ProvideLocalFactory create(AppModule module,
      Provider<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    return new ProvideLocalFactory(module, cryptoLocalDataSourceProvider);
  }

  public static AnalyticsTracker provideChecked(AppModule module,
      StoreLocalStorage cryptoLocalDataSource) {
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(cryptoLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
