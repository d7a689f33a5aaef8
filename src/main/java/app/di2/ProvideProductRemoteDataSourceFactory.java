/*
 * Builds a ProductRemoteDataSource from a ProductApi and a SearchService through AppModule. The
 * SearchService input is the type ProvideSearchServiceFactory yields, and the result is the type
 * ProvideProductRepositoryFactory takes, so by type this class sits between search and the product
 * repository. Each get() resolves the API, then the search service, and then calls the module.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ProductApi;
import product.data.ProductRemoteDataSource;
import search3.SearchService;

public final class ProvideProductRemoteDataSourceFactory
    implements Provider<ProductRemoteDataSource> {
  private final AppModule module;

  private final Provider<ProductApi> firstDependencyProvider;

  private final Provider<SearchService> secondDependencyProvider;

  public ProvideProductRemoteDataSourceFactory(
      AppModule module,
      Provider<ProductApi> firstDependencyProvider,
      Provider<SearchService> secondDependencyProvider) {
    this.module = module;
    this.firstDependencyProvider = firstDependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideProductRemoteDataSourceFactory create(
      AppModule module,
      Provider<ProductApi> firstDependencyProvider,
      Provider<SearchService> secondDependencyProvider) {
    return new ProvideProductRemoteDataSourceFactory(
        module, firstDependencyProvider, secondDependencyProvider);
  }

  public static ProductRemoteDataSource provideProductRemoteDataSource(
      AppModule module, ProductApi productApi, SearchService searchService) {
    // A null result throws NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideProductRemoteDataSource(productApi, searchService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProductRemoteDataSource get() {
    // If fetching the ProductApi throws, the SearchService provider is not called.
    return provideProductRemoteDataSource(
        module, firstDependencyProvider.get(), secondDependencyProvider.get());
  }
}
