/*
 * Builds an app.datasource StoreDataSource from a StoreApi via AppModule; get() fetches the API
 * and calls the module again each time.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.StoreApi;
import app.datasource.StoreDataSource;

public final class ProvideStoreDataSourceFactory implements Provider<StoreDataSource> {
  private final AppModule module;

  private final Provider<StoreApi> dependencyProvider;

  public ProvideStoreDataSourceFactory(AppModule module, Provider<StoreApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreDataSourceFactory create(
      AppModule module, Provider<StoreApi> dependencyProvider) {
    return new ProvideStoreDataSourceFactory(module, dependencyProvider);
  }

  public static StoreDataSource provideStoreDataSource(AppModule module, StoreApi storeApi) {
    // This shares its StoreApi input type with ProvideStoreRemoteDataSourceFactory; a null from
    // the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideStoreDataSource(storeApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreDataSource get() {
    return provideStoreDataSource(module, dependencyProvider.get());
  }
}
