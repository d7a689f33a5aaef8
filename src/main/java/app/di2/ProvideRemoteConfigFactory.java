/*
 * Hands out the FirebaseRemoteConfig that AppModule.provideRemoteConfig returns, either through
 * the Provider get() or through the static provideChecked for a caller that already holds the
 * module. Both paths run Preconditions.checkNotNull, so a null from the module surfaces as a
 * NullPointerException carrying the fixed message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies com.google.firebase.remoteconfig.FirebaseRemoteConfig from AppModule with no inputs.
 * Every get() calls provideRemoteConfig anew.
 */
public final class ProvideRemoteConfigFactory implements Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> {
  private final AppModule module;

  public ProvideRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.remoteconfig.FirebaseRemoteConfig get() {
    return provideChecked(module);
  }

  public static ProvideRemoteConfigFactory create(AppModule module) {
    return new ProvideRemoteConfigFactory(module);
  }

  public static com.google.firebase.remoteconfig.FirebaseRemoteConfig provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
