/*
 * Supplies the PlacesClient built by AppModule; it takes no other inputs, and each get() asks the
 * module again, so whether clients are shared depends on the module or on something outside this
 * class.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class PlacesClientFactory implements Provider<PlacesClient> {
  private final AppModule module;

  public PlacesClientFactory(AppModule module) {
    this.module = module;
  }

  public static PlacesClientFactory create(AppModule module) {
    return new PlacesClientFactory(module);
  }

  public static PlacesClient providePlacesClient(AppModule module) {
    // Null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlacesClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlacesClient get() {
    return providePlacesClient(module);
  }
}
