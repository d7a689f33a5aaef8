/*
 * Builds a ScoreService from an app.datasource ProductDataSource by calling AppModule. Every get()
 * fetches a data source from its provider and invokes the module again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.datasource.ProductDataSource;
import app.score.ScoreService;

public final class ProvideScoreServiceFactory implements Provider<ScoreService> {
  private final AppModule module;

  private final Provider<ProductDataSource> dependencyProvider;

  public ProvideScoreServiceFactory(AppModule module, Provider<ProductDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideScoreServiceFactory create(
      AppModule module, Provider<ProductDataSource> dependencyProvider) {
    return new ProvideScoreServiceFactory(module, dependencyProvider);
  }

  public static ScoreService provideScoreService(
      AppModule module, ProductDataSource productDataSource) {
    // Null from the module throws NullPointerException with the message below, so neither get()
    // nor this method returns null.
    return Preconditions.checkNotNull(
        module.provideScoreService(productDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreService get() {
    return provideScoreService(module, dependencyProvider.get());
  }
}
