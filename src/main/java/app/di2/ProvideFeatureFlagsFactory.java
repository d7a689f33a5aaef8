/*
 * Supplies FeatureFlags from AppModule without other inputs; every get() calls the module again,
 * so this class alone does not make callers share one FeatureFlags instance.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import feature.FeatureFlags;

public final class ProvideFeatureFlagsFactory implements Provider<FeatureFlags> {
  private final AppModule module;

  public ProvideFeatureFlagsFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideFeatureFlagsFactory create(AppModule module) {
    return new ProvideFeatureFlagsFactory(module);
  }

  public static FeatureFlags provideFeatureFlags(AppModule module) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFeatureFlags(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeatureFlags get() {
    return provideFeatureFlags(module);
  }
}
