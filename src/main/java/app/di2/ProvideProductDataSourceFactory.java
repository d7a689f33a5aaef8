package app.di2;

import api.ProductApi;
import app.datasource.ProductDataSource;

/**
 * Builds the app.datasource ProductDataSource from ProductApi; ProvideScoreServiceFactory takes
 * this type. No instance is held, so each get() calls the module again.
 */
public final class ProvideProductDataSourceFactory implements gr.a_2<ProductDataSource> {
  private final AppModule module;

  private final gr.a_2<ProductApi> dependencyProvider;

  public ProvideProductDataSourceFactory(AppModule module, gr.a_2<ProductApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideProductDataSourceFactory create(
      AppModule module, gr.a_2<ProductApi> dependencyProvider) {
    return new ProvideProductDataSourceFactory(module, dependencyProvider);
  }

  public static ProductDataSource provideProductDataSource(AppModule module, ProductApi productApi) {
    return ip.b_2.c(
        module.provideProductDataSource(productApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductDataSource get() {
    return provideProductDataSource(module, dependencyProvider.get());
  }
}
