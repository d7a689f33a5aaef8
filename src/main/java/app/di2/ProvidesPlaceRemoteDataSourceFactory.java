/*
 * Supplies a PlaceRemoteDataSource. get() takes a PlaceSearchService from the provider and hands
 * it, with the module, to the static method, which has AppModule.providePlaceRemoteDataSource wrap
 * it in a new PlaceRemoteDataSourceImpl.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.place.data.PlaceRemoteDataSource;

import places.PlaceSearchService;

public final class ProvidesPlaceRemoteDataSourceFactory implements Provider<PlaceRemoteDataSource> {
  private final AppModule module;

  /**
   * Queried again on every get(), so whether the search service is shared depends on the provider
   * passed in.
   */
  private final Provider<PlaceSearchService> provideSearchServiceProvider;

  public ProvidesPlaceRemoteDataSourceFactory(AppModule module,
      Provider<PlaceSearchService> provideSearchServiceProvider) {
    this.module = module;
    this.provideSearchServiceProvider = provideSearchServiceProvider;
  }

  @Override
  public PlaceRemoteDataSource get() {
    return providePlaceRemoteDataSource(module, provideSearchServiceProvider.get());
  }

  public static ProvidesPlaceRemoteDataSourceFactory create(AppModule module,
      Provider<PlaceSearchService> provideSearchServiceProvider) {
    return new ProvidesPlaceRemoteDataSourceFactory(module, provideSearchServiceProvider);
  }

  /**
   * Dagger's checkNotNull throws a NullPointerException carrying that message when the module
   * returns null.
   */
  public static PlaceRemoteDataSource providePlaceRemoteDataSource(AppModule instance,
      PlaceSearchService provideSearchService) {
    // The module's result goes through Preconditions.checkNotNull with the non-null message.
    return Preconditions.checkNotNull(instance.providePlaceRemoteDataSource(provideSearchService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
