/*
 * Turns a ProductApi into an app.datasource ProductDataSource via AppModule. get() resolves the
 * API from its provider and calls the module each time. The output type is the one
 * ProvideScoreServiceFactory asks for.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ProductApi;
import app.datasource.ProductDataSource;

public final class ProvideProductDataSourceFactory implements Provider<ProductDataSource> {
  private final AppModule module;

  private final Provider<ProductApi> dependencyProvider;

  public ProvideProductDataSourceFactory(AppModule module, Provider<ProductApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideProductDataSourceFactory create(
      AppModule module, Provider<ProductApi> dependencyProvider) {
    return new ProvideProductDataSourceFactory(module, dependencyProvider);
  }

  public static ProductDataSource provideProductDataSource(AppModule module, ProductApi productApi) {
    // Null from the module is rejected with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideProductDataSource(productApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductDataSource get() {
    return provideProductDataSource(module, dependencyProvider.get());
  }
}
