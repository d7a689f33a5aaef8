package app.di2;

import com.google.android.libraries.places.api.net.PlacesClient;

import places.PlaceSearchService;

/**
 * Produces a PlaceSearchService by wrapping the PlacesClient from the given source in AppModule's
 * PlaceSearchClient.
 */
public final class ProvidesPlacesClientFactory implements gr.a_2<PlaceSearchService> {
  private final AppModule module;

  private final gr.a_2<PlacesClient> providesPlacesAPIProvider;

  public ProvidesPlacesClientFactory(AppModule module,
      gr.a_2<PlacesClient> providesPlacesAPIProvider) {
    this.module = module;
    this.providesPlacesAPIProvider = providesPlacesAPIProvider;
  }

  @Override
  public PlaceSearchService get() {
    // Each call fetches a PlacesClient and builds a new service around it.
    return providePlaceSearchService(module, providesPlacesAPIProvider.get());
  }

  public static ProvidesPlacesClientFactory create(AppModule module,
      gr.a_2<PlacesClient> providesPlacesAPIProvider) {
    return new ProvidesPlacesClientFactory(module, providesPlacesAPIProvider);
  }

  public static PlaceSearchService providePlaceSearchService(AppModule instance,
      PlacesClient providesPlacesAPI) {
    return ip.b_2.c(instance.providePlaceSearchService(providesPlacesAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
