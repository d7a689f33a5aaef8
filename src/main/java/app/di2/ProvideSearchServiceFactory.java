/*
 * Assembles a SearchService from five inputs, an Algolia ClientSearch, a SearchRepository, a
 * FilterManager, a ShelfFacetMapper and an AlgoliaIndexResolver, and passes them to
 * AppModule.provideSearchService. The providers are stored at construction, and get() asks each of
 * them in order before calling the module, so every call yields a newly built service. The
 * FilterManager and resolver inputs match the outputs of ProvideFilterManagerFactory and
 * ProvideAlgoliaIndexResolverFactory by type.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.search2.AlgoliaIndexResolver;
import app.shelf2.ShelfFacetMapper;
import app.filter.FilterManager;
import search.SearchRepository;
import search3.SearchService;
import com.algolia.search.client.ClientSearch;

public final class ProvideSearchServiceFactory implements Provider<SearchService> {
  private final AppModule module;

  /**
   * The numbered provider fields follow the order of the module method's parameters.
   */
  private final Provider<ClientSearch> firstDependencyProvider;

  private final Provider<SearchRepository> secondDependencyProvider;

  private final Provider<FilterManager> thirdDependencyProvider;

  private final Provider<ShelfFacetMapper> fourthDependencyProvider;

  private final Provider<AlgoliaIndexResolver> fifthDependencyProvider;

  public ProvideSearchServiceFactory(
      AppModule module,
      Provider<ClientSearch> firstDependencyProvider,
      Provider<SearchRepository> secondDependencyProvider,
      Provider<FilterManager> thirdDependencyProvider,
      Provider<ShelfFacetMapper> fourthDependencyProvider,
      Provider<AlgoliaIndexResolver> fifthDependencyProvider) {
    this.module = module;
    this.firstDependencyProvider = firstDependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
    this.thirdDependencyProvider = thirdDependencyProvider;
    this.fourthDependencyProvider = fourthDependencyProvider;
    this.fifthDependencyProvider = fifthDependencyProvider;
  }

  public static ProvideSearchServiceFactory create(
      AppModule module,
      Provider<ClientSearch> firstDependencyProvider,
      Provider<SearchRepository> secondDependencyProvider,
      Provider<FilterManager> thirdDependencyProvider,
      Provider<ShelfFacetMapper> fourthDependencyProvider,
      Provider<AlgoliaIndexResolver> fifthDependencyProvider) {
    return new ProvideSearchServiceFactory(
        module,
        firstDependencyProvider,
        secondDependencyProvider,
        thirdDependencyProvider,
        fourthDependencyProvider,
        fifthDependencyProvider);
  }

  public static SearchService provideSearchService(
      AppModule module,
      ClientSearch algoliaClient,
      SearchRepository searchRepository,
      FilterManager filterManager,
      ShelfFacetMapper shelfFacetMapper,
      AlgoliaIndexResolver algoliaIndexResolver) {
    // A null SearchService from the module throws NullPointerException with the message below
    // rather than being handed out.
    return Preconditions.checkNotNull(
        module.provideSearchService(
            algoliaClient,
            searchRepository,
            filterManager,
            shelfFacetMapper,
            algoliaIndexResolver),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchService get() {
    // The client is fetched first and the resolver last; if the FilterManager provider (third)
    // throws, the facet mapper and resolver providers are not called and the module is never
    // reached.
    return provideSearchService(
        module,
        firstDependencyProvider.get(),
        secondDependencyProvider.get(),
        thirdDependencyProvider.get(),
        fourthDependencyProvider.get(),
        fifthDependencyProvider.get());
  }
}
