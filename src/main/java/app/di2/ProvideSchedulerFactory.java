/*
 * Supplies a Translator built by AppModule.provideTranslator from a TranslationDataSource and a
 * StoreLocalStorage. get() pulls one value from each Provider, translation source first, and
 * passes both to the static provideChecked, which throws NullPointerException if the module
 * returns null. No Translator is cached, so each get() repeats the module call.
 */
package app.di2;

import app.datasource.TranslationDataSource;
import app.store.StoreLocalStorage;
import app.translation.Translator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideSchedulerFactory implements Provider<Translator> {
  private final AppModule module;

  private final Provider<TranslationDataSource> translationDataSourceProvider;

  /**
   * Supplies the StoreLocalStorage given as the second module argument. The same storage type also
   * feeds the AnalyticsTracker built by ProvideLocalFactory in this package.
   */
  private final Provider<StoreLocalStorage> cryptoLocalDataSourceProvider;

  public ProvideSchedulerFactory(AppModule module,
                                 Provider<TranslationDataSource> translationDataSourceProvider,
                                 Provider<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    this.module = module;
    this.translationDataSourceProvider = translationDataSourceProvider;
    this.cryptoLocalDataSourceProvider = cryptoLocalDataSourceProvider;
  }

  @Override
  public Translator get() {
    return provideChecked(module, translationDataSourceProvider.get(), cryptoLocalDataSourceProvider.get());
  }

  public static ProvideSchedulerFactory create(AppModule module,
      Provider<TranslationDataSource> translationDataSourceProvider,
      Provider<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    return new ProvideSchedulerFactory(module, translationDataSourceProvider, cryptoLocalDataSourceProvider);
  }

  public static Translator provideChecked(AppModule module,
      TranslationDataSource translationDataSource, StoreLocalStorage cryptoLocalDataSource) {
    return Preconditions.checkNotNull(module.provideTranslator(translationDataSource, cryptoLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
