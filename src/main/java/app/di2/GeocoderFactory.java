/*
 * Turns an Android Geocoder into a GeocoderSource through AppModule, fetching a Geocoder from its
 * provider and calling the module anew on every get().
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.location.Geocoder;
import geocoder.GeocoderSource;

public final class GeocoderFactory implements Provider<GeocoderSource> {
  private final AppModule module;

  private final Provider<Geocoder> geocoderProvider;

  public GeocoderFactory(AppModule module, Provider<Geocoder> geocoderProvider) {
    this.module = module;
    this.geocoderProvider = geocoderProvider;
  }

  public static GeocoderFactory create(
      AppModule module, Provider<Geocoder> geocoderProvider) {
    return new GeocoderFactory(module, geocoderProvider);
  }

  public static GeocoderSource provideGeocoder(AppModule module, Geocoder geocoder) {
    // The static form lets a caller that already holds a Geocoder skip the provider; a null result
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideGeocoderSource(geocoder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GeocoderSource get() {
    return provideGeocoder(module, geocoderProvider.get());
  }
}
