package app.di2;

import product.data.ProductRemoteDataSource;
import product.data.ProductRepository;

/**
 * Builds a ProductRepository from the ProductRemoteDataSource. Each get() goes through that
 * provider again, which in turn involves ProductApi and a SearchService.
 */
public final class ProvideProductRepositoryFactory implements gr.a_2<ProductRepository> {
  private final AppModule module;

  private final gr.a_2<ProductRemoteDataSource> dependencyProvider;

  public ProvideProductRepositoryFactory(
      AppModule module, gr.a_2<ProductRemoteDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideProductRepositoryFactory create(
      AppModule module, gr.a_2<ProductRemoteDataSource> dependencyProvider) {
    return new ProvideProductRepositoryFactory(module, dependencyProvider);
  }

  public static ProductRepository provideProductRepository(
      AppModule module, ProductRemoteDataSource productRemoteDataSource) {
    return ip.b_2.c(
        module.provideProductRepository(productRemoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductRepository get() {
    return provideProductRepository(module, dependencyProvider.get());
  }
}
