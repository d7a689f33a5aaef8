package app.di2;

import api.StoreApi;
import store.StoreRemoteDataSource;

/**
 * Builds a StoreRemoteDataSource from StoreApi. ProvideStoreDataSourceFactory builds a different
 * type, app.datasource.StoreDataSource, from the same API type.
 */
public final class ProvideStoreRemoteDataSourceFactory implements gr.a_2<StoreRemoteDataSource> {
  private final AppModule module;

  private final gr.a_2<StoreApi> dependencyProvider;

  public ProvideStoreRemoteDataSourceFactory(AppModule module, gr.a_2<StoreApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreRemoteDataSourceFactory create(
      AppModule module, gr.a_2<StoreApi> dependencyProvider) {
    return new ProvideStoreRemoteDataSourceFactory(module, dependencyProvider);
  }

  public static StoreRemoteDataSource provideStoreRemoteDataSource(
      AppModule module, StoreApi storeApi) {
    return ip.b_2.c(
        module.provideStoreRemoteDataSource(storeApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreRemoteDataSource get() {
    return provideStoreRemoteDataSource(module, dependencyProvider.get());
  }
}
