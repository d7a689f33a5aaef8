/*
 * Builds a FilterManager from a PreferenceStore through AppModule, fetching the store from its
 * provider on each get() and calling the module again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.filter.FilterManager;

public final class ProvideFilterManagerFactory implements Provider<FilterManager> {
  private final AppModule module;

  private final Provider<PreferenceStore> dependencyProvider;

  public ProvideFilterManagerFactory(AppModule module, Provider<PreferenceStore> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideFilterManagerFactory create(
      AppModule module, Provider<PreferenceStore> dependencyProvider) {
    return new ProvideFilterManagerFactory(module, dependencyProvider);
  }

  public static FilterManager provideFilterManager(
      AppModule module, PreferenceStore preferenceStore) {
    // This is the static form for callers that already hold a PreferenceStore; a null from the
    // module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFilterManager(preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FilterManager get() {
    return provideFilterManager(module, dependencyProvider.get());
  }
}
