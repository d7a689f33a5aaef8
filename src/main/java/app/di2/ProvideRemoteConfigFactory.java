package app.di2;

import gr.a_2;
import ip.b_2;

/**
 * Supplies com.google.firebase.remoteconfig.a_2 from AppModule with no inputs. Every get() calls
 * provideRemoteConfig anew.
 */
public final class ProvideRemoteConfigFactory implements a_2<com.google.firebase.remoteconfig.a_2> {
  private final AppModule module;

  public ProvideRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.remoteconfig.a_2 get() {
    return provideChecked(module);
  }

  public static ProvideRemoteConfigFactory create(AppModule module) {
    return new ProvideRemoteConfigFactory(module);
  }

  public static com.google.firebase.remoteconfig.a_2 provideChecked(AppModule module) {
    return b_2.c(module.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
