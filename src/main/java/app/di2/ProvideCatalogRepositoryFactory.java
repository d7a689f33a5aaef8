/*
 * Assembles a SyncService from five collaborators, a ContentSync, a SearchRepository, a
 * ShelfFacetMapper, FeatureFlags and a Translator, all passed to AppModule.provideSyncService. The
 * five providers are fixed at construction, and each get() asks every one of them for a value
 * before calling the module, so a SyncService is rebuilt on every call. The parameter order of the
 * constructor, create and the static method has to stay in step with the module method, because
 * the arguments are forwarded by position.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.shelf2.ShelfFacetMapper;
import app.sync.ContentSync;
import app.translation.Translator;
import app.shelf2.SyncService;
import feature.FeatureFlags;
import search.SearchRepository;

public final class ProvideCatalogRepositoryFactory implements Provider<SyncService> {
  private final AppModule module;

  /**
   * The five provider fields are numbered in the order their values are passed to the module.
   */
  private final Provider<ContentSync> firstDependencyProvider;

  private final Provider<SearchRepository> secondDependencyProvider;

  private final Provider<ShelfFacetMapper> thirdDependencyProvider;

  private final Provider<FeatureFlags> fourthDependencyProvider;

  private final Provider<Translator> fifthDependencyProvider;

  public ProvideCatalogRepositoryFactory(
      AppModule module,
      Provider<ContentSync> firstDependencyProvider,
      Provider<SearchRepository> secondDependencyProvider,
      Provider<ShelfFacetMapper> thirdDependencyProvider,
      Provider<FeatureFlags> fourthDependencyProvider,
      Provider<Translator> fifthDependencyProvider) {
    this.module = module;
    this.firstDependencyProvider = firstDependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
    this.thirdDependencyProvider = thirdDependencyProvider;
    this.fourthDependencyProvider = fourthDependencyProvider;
    this.fifthDependencyProvider = fifthDependencyProvider;
  }

  public static ProvideCatalogRepositoryFactory create(
      AppModule module,
      Provider<ContentSync> firstDependencyProvider,
      Provider<SearchRepository> secondDependencyProvider,
      Provider<ShelfFacetMapper> thirdDependencyProvider,
      Provider<FeatureFlags> fourthDependencyProvider,
      Provider<Translator> fifthDependencyProvider) {
    return new ProvideCatalogRepositoryFactory(
        module,
        firstDependencyProvider,
        secondDependencyProvider,
        thirdDependencyProvider,
        fourthDependencyProvider,
        fifthDependencyProvider);
  }

  public static SyncService provideCatalogRepository(
      AppModule module,
      ContentSync contentSync,
      SearchRepository searchRepository,
      ShelfFacetMapper shelfFacetMapper,
      FeatureFlags featureFlags,
      Translator translator) {
    // Null from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSyncService(
            contentSync, searchRepository, shelfFacetMapper, featureFlags, translator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncService get() {
    // Providers are called first through fifth, left to right; if, say, the third throws, the
    // fourth and fifth are never asked and the module is not reached.
    return provideCatalogRepository(
        module,
        firstDependencyProvider.get(),
        secondDependencyProvider.get(),
        thirdDependencyProvider.get(),
        fourthDependencyProvider.get(),
        fifthDependencyProvider.get());
  }
}
