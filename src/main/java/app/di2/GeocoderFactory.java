package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.location.Geocoder;
import geocoding.GeocodingDataSource;

/**
 * Produces a GeocodingDataSource from an android.location.Geocoder. No data source is held, so
 * each get() asks the provider and the module again.
 */
public final class GeocoderFactory implements Provider<GeocodingDataSource> {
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

  public static GeocodingDataSource provideGeocoder(AppModule module, Geocoder geocoder) {
    return Preconditions.checkNotNull(
        module.provideGeocoder(geocoder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GeocodingDataSource get() {
    return provideGeocoder(module, geocoderProvider.get());
  }
}
