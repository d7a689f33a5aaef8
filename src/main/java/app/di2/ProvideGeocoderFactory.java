/*
 * Supplies an android.location.Geocoder from AppModule.provideGeocoder, which takes no arguments.
 * get() delegates to the static provideChecked, so a null Geocoder becomes a NullPointerException,
 * and each get() calls the module again.
 */
package app.di2;

import android.location.Geocoder;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideGeocoderFactory implements Provider<Geocoder> {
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
    return Preconditions.checkNotNull(module.provideGeocoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
