/*
 * Returns the DeepLinkState that AppModule provides and calls the module on each get(), so a
 * single shared state across calls has to come from the module itself or from an outer scope.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.deeplink.DeepLinkState;

public final class ProvideDeepLinkStateFactory implements Provider<DeepLinkState> {
  private final AppModule module;

  public ProvideDeepLinkStateFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideDeepLinkStateFactory create(AppModule module) {
    return new ProvideDeepLinkStateFactory(module);
  }

  public static DeepLinkState provideDeepLinkState(AppModule module) {
    // A null state causes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeepLinkState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeepLinkState get() {
    return provideDeepLinkState(module);
  }
}
