/*
 * Yields an AlgoliaIndexResolver built by AppModule from an AppStoreConfig. Each get() pulls a
 * config from its provider and calls the module again, so every resolver is built from whatever
 * config that provider returns at that moment.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;

public final class ProvideAlgoliaIndexResolverFactory implements Provider<AlgoliaIndexResolver> {
  private final AppModule module;

  private final Provider<AppStoreConfig> dependencyProvider;

  public ProvideAlgoliaIndexResolverFactory(
      AppModule module, Provider<AppStoreConfig> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAlgoliaIndexResolverFactory create(
      AppModule module, Provider<AppStoreConfig> dependencyProvider) {
    return new ProvideAlgoliaIndexResolverFactory(module, dependencyProvider);
  }

  public static AlgoliaIndexResolver provideAlgoliaIndexResolver(
      AppModule module, AppStoreConfig appStoreConfig) {
    // The module result is null-checked; a null throws NullPointerException with the message below
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAlgoliaIndexResolver(appStoreConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlgoliaIndexResolver get() {
    return provideAlgoliaIndexResolver(module, dependencyProvider.get());
  }
}
