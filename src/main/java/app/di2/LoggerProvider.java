/*
 * Builds a NewsletterRemoteDataSource from a NewsletterApi through
 * AppModule.provideNewsletterRemoteDataSource. get() pulls the API from its provider at call time
 * and passes it to provideLogger. The null check there turns a null module result into a
 * NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.NewsletterApi;
import app.newsletter.NewsletterRemoteDataSource;

public final class LoggerProvider implements Provider<NewsletterRemoteDataSource> {
    private final AppModule module;
    private final Provider<NewsletterApi> provider;

    public LoggerProvider(AppModule appModule, Provider<NewsletterApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static LoggerProvider create(AppModule appModule, Provider<NewsletterApi> provider) {
        return new LoggerProvider(appModule, provider);
    }

    public static NewsletterRemoteDataSource provideLogger(AppModule appModule, NewsletterApi newsletterApi) {
        return Preconditions.checkNotNull(appModule.provideNewsletterRemoteDataSource(newsletterApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsletterRemoteDataSource get() {
        // The module is called again each time; no result is kept in a field.
        return provideLogger(this.module, this.provider.get());
    }
}
