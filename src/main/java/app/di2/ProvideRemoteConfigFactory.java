package app.di2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies com.google.firebase.remoteconfig.a_2 from AppModule with no inputs. Every get() calls
 * provideRemoteConfig anew.
 */
public final class ProvideRemoteConfigFactory implements Provider<FirebaseRemoteConfig> {
  private final AppModule module;

  public ProvideRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideChecked(module);
  }

  public static ProvideRemoteConfigFactory create(AppModule module) {
    return new ProvideRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
