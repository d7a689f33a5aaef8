package app.di2;

import app.place.data.PlaceRemoteDataSource;

import places.PlaceSearchService;

/**
 * Yields a PlaceRemoteDataSource that AppModule builds over a PlaceSearchService from the given
 * source.
 */
public final class ProvidesPlaceRemoteDataSourceFactory implements gr.a_2<PlaceRemoteDataSource> {
  private final AppModule module;

  private final gr.a_2<PlaceSearchService> provideSearchServiceProvider;

  public ProvidesPlaceRemoteDataSourceFactory(AppModule module,
      gr.a_2<PlaceSearchService> provideSearchServiceProvider) {
    this.module = module;
    this.provideSearchServiceProvider = provideSearchServiceProvider;
  }

  @Override
  public PlaceRemoteDataSource get() {
    // There is no caching: every call fetches a PlaceSearchService and builds a new data source
    // around it.
    return providePlaceRemoteDataSource(module, provideSearchServiceProvider.get());
  }

  public static ProvidesPlaceRemoteDataSourceFactory create(AppModule module,
      gr.a_2<PlaceSearchService> provideSearchServiceProvider) {
    return new ProvidesPlaceRemoteDataSourceFactory(module, provideSearchServiceProvider);
  }

  public static PlaceRemoteDataSource providePlaceRemoteDataSource(AppModule instance,
      PlaceSearchService provideSearchService) {
    // The module's result goes through ip.b_2.c with the non-null message.
    return ip.b_2.c(instance.providePlaceRemoteDataSource(provideSearchService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
