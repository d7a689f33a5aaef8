package app.di2;

import cache.Cache;
import cache.CacheManager;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies a CacheManager from a Cache, the type ProvideAnalyticsFactory supplies. The Cache
 * provider is asked on every get().
 */
public final class ProvideCacheFactory implements Provider<CacheManager> {
  private final AppModule module;

  private final Provider<Cache> analyticsProvider;

  public ProvideCacheFactory(AppModule module, Provider<Cache> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CacheManager get() {
    return provideChecked(module, analyticsProvider.get());
  }

  public static ProvideCacheFactory create(AppModule module, Provider<Cache> analyticsProvider) {
    return new ProvideCacheFactory(module, analyticsProvider);
  }

  public static CacheManager provideChecked(AppModule module, Cache analytics) {
    return Preconditions.checkNotNull(module.provideCacheManager(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
