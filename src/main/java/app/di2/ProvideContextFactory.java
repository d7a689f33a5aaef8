package app.di2;

import gr.a_2;
import ip.b_2;

/**
 * Supplies the PreferenceStore that several factories here take as input. It comes from AppModule
 * with no inputs of its own.
 */
public final class ProvideContextFactory implements a_2<PreferenceStore> {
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
    return b_2.c(module.providePreferenceStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
