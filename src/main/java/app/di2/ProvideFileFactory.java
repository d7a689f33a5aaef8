/*
 * Supplies a NewsletterDataSource built by AppModule.provideNewsletterDataSource from a
 * NewsletterApi and a SettingsApi. get() draws one value from each Provider and delegates to the
 * static provideChecked, which rejects a null result with NullPointerException. Nothing is cached
 * here.
 */
package app.di2;

import api.NewsletterApi;
import api.SettingsApi;
import app.datasource.NewsletterDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideFileFactory implements Provider<NewsletterDataSource> {
  private final AppModule module;

  private final Provider<NewsletterApi> newsletterApiProvider;

  /**
   * Supplies the SettingsApi, the second argument to provideNewsletterDataSource. The two API
   * types differ, so swapping the providers fails to compile.
   */
  private final Provider<SettingsApi> fileServiceProvider;

  public ProvideFileFactory(AppModule module, Provider<NewsletterApi> newsletterApiProvider,
      Provider<SettingsApi> fileServiceProvider) {
    this.module = module;
    this.newsletterApiProvider = newsletterApiProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public NewsletterDataSource get() {
    return provideChecked(module, newsletterApiProvider.get(), fileServiceProvider.get());
  }

  public static ProvideFileFactory create(AppModule module,
      Provider<NewsletterApi> newsletterApiProvider, Provider<SettingsApi> fileServiceProvider) {
    return new ProvideFileFactory(module, newsletterApiProvider, fileServiceProvider);
  }

  public static NewsletterDataSource provideChecked(AppModule module, NewsletterApi newsletterApi,
      SettingsApi fileService) {
    return Preconditions.checkNotNull(module.provideNewsletterDataSource(newsletterApi, fileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
