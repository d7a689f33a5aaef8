package app.di2;

import app.datasource.TranslationDataSource;
import app.store.StoreLocalStorage;
import app.translation.Translator;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a Translator that AppModule builds from a TranslationDataSource and a
 * StoreLocalStorage. StoreLocalStorage is also ProvideLocalFactory's input.
 */
public final class ProvideSchedulerFactory implements a_2<Translator> {
  private final AppModule module;

  private final a_2<TranslationDataSource> translationDataSourceProvider;

  private final a_2<StoreLocalStorage> cryptoLocalDataSourceProvider;

  public ProvideSchedulerFactory(AppModule module,
                                 a_2<TranslationDataSource> translationDataSourceProvider,
                                 a_2<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    this.module = module;
    this.translationDataSourceProvider = translationDataSourceProvider;
    this.cryptoLocalDataSourceProvider = cryptoLocalDataSourceProvider;
  }

  @Override
  public Translator get() {
    // The TranslationDataSource source is asked first. If it throws, StoreLocalStorage is never
    // requested and no Translator is built.
    return provideChecked(module, translationDataSourceProvider.get(), cryptoLocalDataSourceProvider.get());
  }

  public static ProvideSchedulerFactory create(AppModule module,
      a_2<TranslationDataSource> translationDataSourceProvider,
      a_2<StoreLocalStorage> cryptoLocalDataSourceProvider) {
    return new ProvideSchedulerFactory(module, translationDataSourceProvider, cryptoLocalDataSourceProvider);
  }

  public static Translator provideChecked(AppModule module,
      TranslationDataSource translationDataSource, StoreLocalStorage cryptoLocalDataSource) {
    return b_2.c(module.provideTranslator(translationDataSource, cryptoLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
