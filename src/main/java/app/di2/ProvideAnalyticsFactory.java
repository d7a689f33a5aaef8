package app.di2;

import api.GiftCardApi;
import cache.Cache;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a Cache built from a GiftCardApi. Cache is the input ProvideCacheFactory needs for a
 * CacheManager.
 */
public final class ProvideAnalyticsFactory implements a_2<Cache> {
  private final AppModule module;

  private final a_2<GiftCardApi> giftCardApiProvider;

  public ProvideAnalyticsFactory(AppModule module, a_2<GiftCardApi> giftCardApiProvider) {
    this.module = module;
    this.giftCardApiProvider = giftCardApiProvider;
  }

  @Override
  public Cache get() {
    return provideChecked(module, giftCardApiProvider.get());
  }

  public static ProvideAnalyticsFactory create(AppModule module,
      a_2<GiftCardApi> giftCardApiProvider) {
    return new ProvideAnalyticsFactory(module, giftCardApiProvider);
  }

  public static Cache provideChecked(AppModule module, GiftCardApi giftCardApi) {
    return b_2.c(module.provideCache(giftCardApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
