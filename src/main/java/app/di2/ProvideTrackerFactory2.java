/*
 * Supplies a BasketStore built by AppModule.provideBasketStore from a PreferenceStore. get() reads
 * the PreferenceStore Provider on each call and delegates to the static provideChecked, which
 * throws NullPointerException if the module returns null.
 */
package app.di2;

import banner.BasketStore;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideTrackerFactory2 implements Provider<BasketStore> {
  private final AppModule module;

  /**
   * Source of the PreferenceStore. The resulting BasketStore in turn feeds the BasketService and
   * BannerView factories in this package.
   */
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ProvideTrackerFactory2(AppModule module,
                                Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public BasketStore get() {
    return provideChecked(module, preferenceStoreProvider.get());
  }

  public static ProvideTrackerFactory2 create(AppModule module,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ProvideTrackerFactory2(module, preferenceStoreProvider);
  }

  public static BasketStore provideChecked(AppModule module, PreferenceStore preferenceStore) {
    return Preconditions.checkNotNull(module.provideBasketStore(preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
