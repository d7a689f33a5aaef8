package app.di2;

import api.NewsletterApi;
import api.SettingsApi;
import app.datasource.NewsletterDataSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a NewsletterDataSource from a NewsletterApi and a SettingsApi.
 */
public final class ProvideFileFactory implements a_2<NewsletterDataSource> {
  private final AppModule module;

  private final a_2<NewsletterApi> newsletterApiProvider;

  private final a_2<SettingsApi> fileServiceProvider;

  public ProvideFileFactory(AppModule module, a_2<NewsletterApi> newsletterApiProvider,
      a_2<SettingsApi> fileServiceProvider) {
    this.module = module;
    this.newsletterApiProvider = newsletterApiProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public NewsletterDataSource get() {
    // NewsletterApi is requested before SettingsApi. An exception from the first leaves the second
    // unrequested and builds nothing.
    return provideChecked(module, newsletterApiProvider.get(), fileServiceProvider.get());
  }

  public static ProvideFileFactory create(AppModule module,
      a_2<NewsletterApi> newsletterApiProvider, a_2<SettingsApi> fileServiceProvider) {
    return new ProvideFileFactory(module, newsletterApiProvider, fileServiceProvider);
  }

  public static NewsletterDataSource provideChecked(AppModule module, NewsletterApi newsletterApi,
      SettingsApi fileService) {
    return b_2.c(module.provideNewsletterDataSource(newsletterApi, fileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
