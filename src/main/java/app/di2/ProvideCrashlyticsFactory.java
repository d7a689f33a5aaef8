/*
 * Hands out the FirebaseCrashlytics instance that AppModule.provideCrashlytics returns, either
 * through the Provider get() or through the static provideChecked for a caller that already holds
 * the module. Both paths apply Preconditions.checkNotNull, so a null from the module throws
 * NullPointerException rather than reaching an injection site.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies com.google.firebase.crashlytics.FirebaseCrashlytics from AppModule with no inputs.
 * Each get() calls provideCrashlytics again rather than reusing a value.
 */
public final class ProvideCrashlyticsFactory implements Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> {
  private final AppModule module;

  public ProvideCrashlyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.crashlytics.FirebaseCrashlytics get() {
    return provideChecked(module);
  }

  public static ProvideCrashlyticsFactory create(AppModule module) {
    return new ProvideCrashlyticsFactory(module);
  }

  public static com.google.firebase.crashlytics.FirebaseCrashlytics provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.provideCrashlytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
