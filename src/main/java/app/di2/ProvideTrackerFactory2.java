package app.di2;

import banner.BasketStore;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a BasketStore from a PreferenceStore. ProvideSyncManagerFactory and
 * ProvideUploaderFactory both take a BasketStore, so provideBasketStore feeds two other types.
 */
public final class ProvideTrackerFactory2 implements a_2<BasketStore> {
  private final AppModule module;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  public ProvideTrackerFactory2(AppModule module,
                                a_2<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public BasketStore get() {
    return provideChecked(module, preferenceStoreProvider.get());
  }

  public static ProvideTrackerFactory2 create(AppModule module,
      a_2<PreferenceStore> preferenceStoreProvider) {
    return new ProvideTrackerFactory2(module, preferenceStoreProvider);
  }

  public static BasketStore provideChecked(AppModule module, PreferenceStore preferenceStore) {
    return b_2.c(module.provideBasketStore(preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
