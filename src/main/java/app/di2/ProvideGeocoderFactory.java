package app.di2;

import android.location.Geocoder;
import gr.a_2;
import ip.b_2;

/**
 * Supplies an android.location.Geocoder from AppModule with no inputs. Each get() calls
 * provideGeocoder again.
 */
public final class ProvideGeocoderFactory implements a_2<Geocoder> {
  private final AppModule module;

  public ProvideGeocoderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    return provideChecked(module);
  }

  public static ProvideGeocoderFactory create(AppModule module) {
    return new ProvideGeocoderFactory(module);
  }

  public static android.location.Geocoder provideChecked(AppModule module) {
    return b_2.c(module.provideGeocoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
