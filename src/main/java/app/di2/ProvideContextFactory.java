/*
 * Supplies a PreferenceStore from AppModule.providePreferenceStore with no inputs. Both get() and
 * the static provideChecked reach the module and turn a null result into a NullPointerException,
 * so every get() asks the module anew.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Provider<PreferenceStore> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferenceStore get() {
    return provideChecked(module);
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }

  public static PreferenceStore provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.providePreferenceStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
