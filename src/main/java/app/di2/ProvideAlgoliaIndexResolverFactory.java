package app.di2;

import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;

/**
 * Builds an AlgoliaIndexResolver from AppStoreConfig. The chain runs StoreLocalStorage to
 * AppStoreConfig to this resolver to SearchService. No instance is held between calls.
 */
public final class ProvideAlgoliaIndexResolverFactory implements gr.a_2<AlgoliaIndexResolver> {
  private final AppModule module;

  private final gr.a_2<AppStoreConfig> dependencyProvider;

  public ProvideAlgoliaIndexResolverFactory(
      AppModule module, gr.a_2<AppStoreConfig> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAlgoliaIndexResolverFactory create(
      AppModule module, gr.a_2<AppStoreConfig> dependencyProvider) {
    return new ProvideAlgoliaIndexResolverFactory(module, dependencyProvider);
  }

  public static AlgoliaIndexResolver provideAlgoliaIndexResolver(
      AppModule module, AppStoreConfig appStoreConfig) {
    return ip.b_2.c(
        module.provideAlgoliaIndexResolver(appStoreConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlgoliaIndexResolver get() {
    return provideAlgoliaIndexResolver(module, dependencyProvider.get());
  }
}
