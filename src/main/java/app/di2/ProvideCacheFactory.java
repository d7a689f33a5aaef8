/*
 * Supplies a GiftCardRepository from AppModule.provideGiftCardsRepository, feeding it a
 * GiftCardRemoteSource from the injected Provider. get() delegates to the static provideChecked,
 * which null-checks the result.
 */
package app.di2;

import giftcard.GiftCardRemoteSource;
import giftcard.GiftCardRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideCacheFactory implements Provider<GiftCardRepository> {
  private final AppModule module;

  /**
   * Yields the GiftCardRemoteSource passed to the module. It is queried once per get(), and this
   * factory does no caching.
   */
  private final Provider<GiftCardRemoteSource> analyticsProvider;

  public ProvideCacheFactory(AppModule module, Provider<GiftCardRemoteSource> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GiftCardRepository get() {
    return provideChecked(module, analyticsProvider.get());
  }

  public static ProvideCacheFactory create(AppModule module, Provider<GiftCardRemoteSource> analyticsProvider) {
    return new ProvideCacheFactory(module, analyticsProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the fixed message. Otherwise the
   * repository is returned unchanged.
   */
  public static GiftCardRepository provideChecked(AppModule module, GiftCardRemoteSource analytics) {
    return Preconditions.checkNotNull(module.provideGiftCardsRepository(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
