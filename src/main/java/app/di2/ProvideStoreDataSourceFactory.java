package app.di2;

import api.StoreApi;
import app.datasource.StoreDataSource;

/**
 * Builds the app.datasource StoreDataSource from StoreApi, separate from the StoreRemoteDataSource
 * built from the same API type. No instance is held between calls.
 */
public final class ProvideStoreDataSourceFactory implements gr.a_2<StoreDataSource> {
  private final AppModule module;

  private final gr.a_2<StoreApi> dependencyProvider;

  public ProvideStoreDataSourceFactory(AppModule module, gr.a_2<StoreApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreDataSourceFactory create(
      AppModule module, gr.a_2<StoreApi> dependencyProvider) {
    return new ProvideStoreDataSourceFactory(module, dependencyProvider);
  }

  public static StoreDataSource provideStoreDataSource(AppModule module, StoreApi storeApi) {
    return ip.b_2.c(
        module.provideStoreDataSource(storeApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreDataSource get() {
    return provideStoreDataSource(module, dependencyProvider.get());
  }
}
