package app.di2;

import app.deeplink.DeepLinkState;

/**
 * Depends only on the module. Each get() calls provideDeepLinkState again, and nothing is held
 * between calls.
 */
public final class ProvideDeepLinkStateFactory implements gr.a_2<DeepLinkState> {
  private final AppModule module;

  public ProvideDeepLinkStateFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideDeepLinkStateFactory create(AppModule module) {
    return new ProvideDeepLinkStateFactory(module);
  }

  public static DeepLinkState provideDeepLinkState(AppModule module) {
    return ip.b_2.c(
        module.provideDeepLinkState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeepLinkState get() {
    return provideDeepLinkState(module);
  }
}
