package app.di2;

import gr.a_2;
import ip.b_2;

/**
 * Supplies com.google.firebase.crashlytics.a_2 from AppModule with no inputs. Each get() calls
 * provideCrashlytics again rather than reusing a value.
 */
public final class ProvideCrashlyticsFactory implements a_2<com.google.firebase.crashlytics.a_2> {
  private final AppModule module;

  public ProvideCrashlyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.crashlytics.a_2 get() {
    return provideChecked(module);
  }

  public static ProvideCrashlyticsFactory create(AppModule module) {
    return new ProvideCrashlyticsFactory(module);
  }

  public static com.google.firebase.crashlytics.a_2 provideChecked(AppModule module) {
    return b_2.c(module.provideCrashlytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
