/*
 * Produces a StoreRemoteDataSource from a StoreApi by way of AppModule; the result is the first
 * input ProvideStoreRepositoryFactory asks for. Each get() fetches the API and calls the module
 * again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.StoreApi;
import store.StoreRemoteDataSource;

public final class ProvideStoreRemoteDataSourceFactory implements Provider<StoreRemoteDataSource> {
  private final AppModule module;

  private final Provider<StoreApi> dependencyProvider;

  public ProvideStoreRemoteDataSourceFactory(AppModule module, Provider<StoreApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreRemoteDataSourceFactory create(
      AppModule module, Provider<StoreApi> dependencyProvider) {
    return new ProvideStoreRemoteDataSourceFactory(module, dependencyProvider);
  }

  public static StoreRemoteDataSource provideStoreRemoteDataSource(
      AppModule module, StoreApi storeApi) {
    // Null from the module throws NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideStoreRemoteDataSource(storeApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreRemoteDataSource get() {
    return provideStoreRemoteDataSource(module, dependencyProvider.get());
  }
}
