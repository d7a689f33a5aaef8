package app.di2;

import app.store.StoreLocalStorage;
import store.StoreLocalDataSource;

/**
 * Builds a StoreLocalDataSource from the StoreLocalStorage made by ContextSettingsFactory. It
 * holds no instance, and ProvideStoreRepositoryFactory consumes the result.
 */
public final class ProvideStoreLocalDataSourceFactory implements gr.a_2<StoreLocalDataSource> {
  private final AppModule module;

  private final gr.a_2<StoreLocalStorage> dependencyProvider;

  public ProvideStoreLocalDataSourceFactory(
      AppModule module, gr.a_2<StoreLocalStorage> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreLocalDataSourceFactory create(
      AppModule module, gr.a_2<StoreLocalStorage> dependencyProvider) {
    return new ProvideStoreLocalDataSourceFactory(module, dependencyProvider);
  }

  public static StoreLocalDataSource provideStoreLocalDataSource(
      AppModule module, StoreLocalStorage storeLocalStorage) {
    return ip.b_2.c(
        module.provideStoreLocalDataSource(storeLocalStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreLocalDataSource get() {
    return provideStoreLocalDataSource(module, dependencyProvider.get());
  }
}
