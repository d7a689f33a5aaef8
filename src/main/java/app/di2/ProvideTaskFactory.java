package app.di2;

import app.place.data.PlaceRemoteDataSource;
import app.place.data.PlaceRepository;

/**
 * Builds a PlaceRepository from the place remote data source. No repository is kept, so each get()
 * calls module.provideTask again.
 */
public final class ProvideTaskFactory implements gr.a_2<PlaceRepository> {
  private final AppModule module;

  private final gr.a_2<PlaceRemoteDataSource> dependencyProvider;

  public ProvideTaskFactory(AppModule module, gr.a_2<PlaceRemoteDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideTaskFactory create(
      AppModule module, gr.a_2<PlaceRemoteDataSource> dependencyProvider) {
    return new ProvideTaskFactory(module, dependencyProvider);
  }

  /**
   * Static form for callers that already have a PlaceRemoteDataSource and need no provider.
   */
  public static PlaceRepository provideTask(
      AppModule module, PlaceRemoteDataSource placeRemoteDataSource) {
    return ip.b_2.c(
        module.provideTask(placeRemoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRepository get() {
    return provideTask(module, dependencyProvider.get());
  }
}
