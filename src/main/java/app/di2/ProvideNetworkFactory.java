/*
 * Supplies an AutoSuggestResponseParser from AppModule.provideAutoSuggestResponseParser, which
 * takes no inputs. get() delegates to the static provideChecked, which throws NullPointerException
 * on a null parser. No parser is cached, so each get() calls the module again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import searchparser.AutoSuggestResponseParser;

public final class ProvideNetworkFactory implements Provider<AutoSuggestResponseParser> {
  private final AppModule module;

  public ProvideNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AutoSuggestResponseParser get() {
    return provideChecked(module);
  }

  public static ProvideNetworkFactory create(AppModule module) {
    return new ProvideNetworkFactory(module);
  }

  public static AutoSuggestResponseParser provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.provideAutoSuggestResponseParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
