/*
 * Produces a PlaceSearchService from a PlacesClient. get() takes the client from the provider and
 * passes it through the static method to AppModule.providePlaceSearchService, which wraps it in a
 * new PlaceSearchClient. A null result throws a NullPointerException with the message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.google.android.libraries.places.api.net.PlacesClient;

import places.PlaceSearchService;

public final class ProvidesPlacesClientFactory implements Provider<PlaceSearchService> {
  private final AppModule module;

  /**
   * The client is fetched from this provider on every get(), so its lifetime is set by the
   * provider rather than by this factory.
   */
  private final Provider<PlacesClient> providesPlacesAPIProvider;

  public ProvidesPlacesClientFactory(AppModule module,
      Provider<PlacesClient> providesPlacesAPIProvider) {
    this.module = module;
    this.providesPlacesAPIProvider = providesPlacesAPIProvider;
  }

  @Override
  public PlaceSearchService get() {
    return providePlaceSearchService(module, providesPlacesAPIProvider.get());
  }

  public static ProvidesPlacesClientFactory create(AppModule module,
      Provider<PlacesClient> providesPlacesAPIProvider) {
    return new ProvidesPlacesClientFactory(module, providesPlacesAPIProvider);
  }

  public static PlaceSearchService providePlaceSearchService(AppModule instance,
      PlacesClient providesPlacesAPI) {
    return Preconditions.checkNotNull(instance.providePlaceSearchService(providesPlacesAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
