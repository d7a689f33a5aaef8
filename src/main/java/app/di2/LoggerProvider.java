package app.di2;

import api.NewsletterApi;
import app.newsletter.NewsletterRemoteDataSource;

/**
 * Supplies the NewsletterRemoteDataSource that the module builds from a NewsletterApi.
 */
public final class LoggerProvider implements gr.a_2<NewsletterRemoteDataSource> {
    private final AppModule module;
    private final gr.a_2<NewsletterApi> provider;

    public LoggerProvider(AppModule appModule, gr.a_2<NewsletterApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static LoggerProvider create(AppModule appModule, gr.a_2<NewsletterApi> provider) {
        return new LoggerProvider(appModule, provider);
    }

    public static NewsletterRemoteDataSource provideLogger(AppModule appModule, NewsletterApi newsletterApi) {
        return ip.b_2.c(appModule.provideNewsletterRemoteDataSource(newsletterApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsletterRemoteDataSource get() {
        return provideLogger(this.module, this.provider.get());
    }
}
