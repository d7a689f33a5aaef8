package app.di2;

import filter.FilterManager;

/**
 * Builds a FilterManager from the PreferenceStore. ProvideSearchServiceFactory consumes it. No
 * instance is held between calls.
 */
public final class ProvideFilterManagerFactory implements gr.a_2<FilterManager> {
  private final AppModule module;

  private final gr.a_2<PreferenceStore> dependencyProvider;

  public ProvideFilterManagerFactory(AppModule module, gr.a_2<PreferenceStore> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFilterManagerFactory create(
      AppModule module, gr.a_2<PreferenceStore> dependencyProvider) {
    return new ProvideFilterManagerFactory(module, dependencyProvider);
  }

  public static FilterManager provideFilterManager(
      AppModule module, PreferenceStore preferenceStore) {
    return ip.b_2.c(
        module.provideFilterManager(preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FilterManager get() {
    return provideFilterManager(module, dependencyProvider.get());
  }
}
