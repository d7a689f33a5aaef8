package app.di2;

import app.search2.AppStoreConfig;
import app.store.StoreLocalStorage;

/**
 * Builds an AppStoreConfig from the StoreLocalStorage made by ContextSettingsFactory.
 * ProvideAlgoliaIndexResolverFactory consumes it. No instance is held between calls.
 */
public final class ProvideAppStoreConfigFactory implements gr.a_2<AppStoreConfig> {
  private final AppModule module;

  private final gr.a_2<StoreLocalStorage> dependencyProvider;

  public ProvideAppStoreConfigFactory(
      AppModule module, gr.a_2<StoreLocalStorage> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAppStoreConfigFactory create(
      AppModule module, gr.a_2<StoreLocalStorage> dependencyProvider) {
    return new ProvideAppStoreConfigFactory(module, dependencyProvider);
  }

  public static AppStoreConfig provideAppStoreConfig(
      AppModule module, StoreLocalStorage storeLocalStorage) {
    return ip.b_2.c(
        module.provideAppStoreConfig(storeLocalStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppStoreConfig get() {
    return provideAppStoreConfig(module, dependencyProvider.get());
  }
}
