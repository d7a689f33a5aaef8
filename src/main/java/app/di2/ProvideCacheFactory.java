package app.di2;

import cache.Cache;
import cache.CacheManager;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a CacheManager from a Cache, the type ProvideAnalyticsFactory supplies. The Cache
 * provider is asked on every get().
 */
public final class ProvideCacheFactory implements a_2<CacheManager> {
  private final AppModule module;

  private final a_2<Cache> analyticsProvider;

  public ProvideCacheFactory(AppModule module, a_2<Cache> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CacheManager get() {
    return provideChecked(module, analyticsProvider.get());
  }

  public static ProvideCacheFactory create(AppModule module, a_2<Cache> analyticsProvider) {
    return new ProvideCacheFactory(module, analyticsProvider);
  }

  public static CacheManager provideChecked(AppModule module, Cache analytics) {
    return b_2.c(module.provideCacheManager(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
