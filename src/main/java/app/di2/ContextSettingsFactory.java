/*
 * Supplies a StoreLocalStorage by asking AppModule to build one from an Android Context and a
 * PreferenceStore. Each get() pulls both inputs from their providers and runs the module method
 * again, with no caching in this class, so any reuse of one instance has to come from outside it.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import app.store.StoreLocalStorage;

public final class ContextSettingsFactory implements Provider<StoreLocalStorage> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> settingsProvider;

  public ContextSettingsFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ContextSettingsFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> settingsProvider) {
    return new ContextSettingsFactory(module, contextProvider, settingsProvider);
  }

  public static StoreLocalStorage provideContextSettings(
      AppModule module, Context context, PreferenceStore preferenceStore) {
    // A null from the module fails here with a NullPointerException carrying this message, so
    // callers get an error instead of a null.
    return Preconditions.checkNotNull(
        module.provideStoreLocalStorage(context, preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreLocalStorage get() {
    return provideContextSettings(module, contextProvider.get(), settingsProvider.get());
  }
}
