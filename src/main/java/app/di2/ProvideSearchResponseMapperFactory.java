package app.di2;

import app.shelf2.ShelfFacetMapper;
import search2.SearchResponseMapper;

/**
 * Builds a SearchResponseMapper from ShelfFacetMapper. The same mapper type also feeds the catalog
 * and search service factories. No instance is held between calls.
 */
public final class ProvideSearchResponseMapperFactory implements gr.a_2<SearchResponseMapper> {
  private final AppModule module;

  private final gr.a_2<ShelfFacetMapper> dependencyProvider;

  public ProvideSearchResponseMapperFactory(
      AppModule module, gr.a_2<ShelfFacetMapper> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideSearchResponseMapperFactory create(
      AppModule module, gr.a_2<ShelfFacetMapper> dependencyProvider) {
    return new ProvideSearchResponseMapperFactory(module, dependencyProvider);
  }

  public static SearchResponseMapper provideSearchResponseMapper(
      AppModule module, ShelfFacetMapper shelfFacetMapper) {
    return ip.b_2.c(
        module.provideSearchResponseMapper(shelfFacetMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchResponseMapper get() {
    return provideSearchResponseMapper(module, dependencyProvider.get());
  }
}
