/*
 * Supplies a PlaceRepository built by AppModule from a PlaceRemoteDataSource. Each get() fetches
 * the remote data source from its provider and calls providePlaceRepository again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.place.data.PlaceRemoteDataSource;
import app.place.data.PlaceRepository;

public final class ProvideTaskFactory implements Provider<PlaceRepository> {
  private final AppModule module;

  private final Provider<PlaceRemoteDataSource> dependencyProvider;

  public ProvideTaskFactory(AppModule module, Provider<PlaceRemoteDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideTaskFactory create(
      AppModule module, Provider<PlaceRemoteDataSource> dependencyProvider) {
    return new ProvideTaskFactory(module, dependencyProvider);
  }

  public static PlaceRepository provideTask(
      AppModule module, PlaceRemoteDataSource placeRemoteDataSource) {
    // This method is static so code with a PlaceRemoteDataSource in hand can skip the provider; a
    // null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlaceRepository(placeRemoteDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlaceRepository get() {
    return provideTask(module, dependencyProvider.get());
  }
}
