/*
 * Supplies a GiftCardRemoteSource built by AppModule.provideGiftCardSource from a GiftCardApi.
 * get() draws the GiftCardApi from its Provider and hands both to the static provideChecked, which
 * throws NullPointerException if the module returns null. Nothing is cached, so every get() runs
 * the module method again.
 */
package app.di2;

import api.GiftCardApi;
import giftcard.GiftCardRemoteSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsFactory implements Provider<GiftCardRemoteSource> {
  private final AppModule module;

  private final Provider<GiftCardApi> giftCardApiProvider;

  public ProvideAnalyticsFactory(AppModule module, Provider<GiftCardApi> giftCardApiProvider) {
    this.module = module;
    this.giftCardApiProvider = giftCardApiProvider;
  }

  @Override
  public GiftCardRemoteSource get() {
    return provideChecked(module, giftCardApiProvider.get());
  }

  public static ProvideAnalyticsFactory create(AppModule module,
      Provider<GiftCardApi> giftCardApiProvider) {
    return new ProvideAnalyticsFactory(module, giftCardApiProvider);
  }

  public static GiftCardRemoteSource provideChecked(AppModule module, GiftCardApi giftCardApi) {
    return Preconditions.checkNotNull(module.provideGiftCardSource(giftCardApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
