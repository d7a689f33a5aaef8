package app.di2;

import android.location.Geocoder;
import geocoding.GeocodingDataSource;

/**
 * Produces a GeocodingDataSource from an android.location.Geocoder. No data source is held, so
 * each get() asks the provider and the module again.
 */
public final class GeocoderFactory implements gr.a_2<GeocodingDataSource> {
  private final AppModule module;

  private final gr.a_2<Geocoder> geocoderProvider;

  public GeocoderFactory(AppModule module, gr.a_2<Geocoder> geocoderProvider) {
    this.module = module;
    this.geocoderProvider = geocoderProvider;
  }

  public static GeocoderFactory create(
      AppModule module, gr.a_2<Geocoder> geocoderProvider) {
    return new GeocoderFactory(module, geocoderProvider);
  }

  public static GeocodingDataSource provideGeocoder(AppModule module, Geocoder geocoder) {
    return ip.b_2.c(
        module.provideGeocoder(geocoder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GeocodingDataSource get() {
    return provideGeocoder(module, geocoderProvider.get());
  }
}
