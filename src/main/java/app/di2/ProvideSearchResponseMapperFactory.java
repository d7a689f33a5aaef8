/*
 * Creates a SearchResponseMapper from a ShelfFacetMapper through AppModule.
 * ProvideCatalogRepositoryFactory and ProvideSearchServiceFactory also take a ShelfFacetMapper, so
 * changing that type touches all three. Each get() calls the module anew.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.shelf2.ShelfFacetMapper;
import search2.SearchResponseMapper;

public final class ProvideSearchResponseMapperFactory implements Provider<SearchResponseMapper> {
  private final AppModule module;

  private final Provider<ShelfFacetMapper> dependencyProvider;

  public ProvideSearchResponseMapperFactory(
      AppModule module, Provider<ShelfFacetMapper> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideSearchResponseMapperFactory create(
      AppModule module, Provider<ShelfFacetMapper> dependencyProvider) {
    return new ProvideSearchResponseMapperFactory(module, dependencyProvider);
  }

  public static SearchResponseMapper provideSearchResponseMapper(
      AppModule module, ShelfFacetMapper shelfFacetMapper) {
    // A null mapper throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideSearchResponseMapper(shelfFacetMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchResponseMapper get() {
    return provideSearchResponseMapper(module, dependencyProvider.get());
  }
}
