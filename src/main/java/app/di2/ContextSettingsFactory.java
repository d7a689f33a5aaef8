package app.di2;

import android.content.Context;
import app.store.StoreLocalStorage;

/**
 * Produces a StoreLocalStorage from a Context and a PreferenceStore. The local data source and app
 * store config factories both take this type.
 */
public final class ContextSettingsFactory implements gr.a_2<StoreLocalStorage> {
  private final AppModule module;

  private final gr.a_2<Context> contextProvider;

  private final gr.a_2<PreferenceStore> settingsProvider;

  public ContextSettingsFactory(
      AppModule module,
      gr.a_2<Context> contextProvider,
      gr.a_2<PreferenceStore> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ContextSettingsFactory create(
      AppModule module,
      gr.a_2<Context> contextProvider,
      gr.a_2<PreferenceStore> settingsProvider) {
    return new ContextSettingsFactory(module, contextProvider, settingsProvider);
  }

  public static StoreLocalStorage provideContextSettings(
      AppModule module, Context context, PreferenceStore preferenceStore) {
    return ip.b_2.c(
        module.provideContextSettings(context, preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreLocalStorage get() {
    // The context provider is asked before the settings provider.
    return provideContextSettings(module, contextProvider.get(), settingsProvider.get());
  }
}
