/*
 * Produces a ProductRepository from a ProductRemoteDataSource by calling AppModule. Each get()
 * first asks its provider for the remote data source and then passes it to the module, and no
 * repository is kept between calls.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import product.data.ProductRemoteDataSource;
import product.data.ProductRepository;

public final class ProvideProductRepositoryFactory implements Provider<ProductRepository> {
  private final AppModule module;

  private final Provider<ProductRemoteDataSource> dependencyProvider;

  public ProvideProductRepositoryFactory(
      AppModule module, Provider<ProductRemoteDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideProductRepositoryFactory create(
      AppModule module, Provider<ProductRemoteDataSource> dependencyProvider) {
    return new ProvideProductRepositoryFactory(module, dependencyProvider);
  }

  public static ProductRepository provideProductRepository(
      AppModule module, ProductRemoteDataSource productRemoteDataSource) {
    // Null from the module triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideProductRepository(productRemoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductRepository get() {
    return provideProductRepository(module, dependencyProvider.get());
  }
}
