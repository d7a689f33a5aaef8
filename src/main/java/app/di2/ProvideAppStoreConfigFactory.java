/*
 * Derives an AppStoreConfig from a StoreLocalStorage through AppModule. Its input type is what
 * ContextSettingsFactory supplies, and its output type is what ProvideAlgoliaIndexResolverFactory
 * consumes. Each get() calls the module anew.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.search2.AppStoreConfig;
import app.store.StoreLocalStorage;

public final class ProvideAppStoreConfigFactory implements Provider<AppStoreConfig> {
  private final AppModule module;

  private final Provider<StoreLocalStorage> dependencyProvider;

  public ProvideAppStoreConfigFactory(
      AppModule module, Provider<StoreLocalStorage> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAppStoreConfigFactory create(
      AppModule module, Provider<StoreLocalStorage> dependencyProvider) {
    return new ProvideAppStoreConfigFactory(module, dependencyProvider);
  }

  public static AppStoreConfig provideAppStoreConfig(
      AppModule module, StoreLocalStorage storeLocalStorage) {
    // A null config throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAppStoreConfig(storeLocalStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppStoreConfig get() {
    return provideAppStoreConfig(module, dependencyProvider.get());
  }
}
