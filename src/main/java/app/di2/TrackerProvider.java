package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.newsletter.NewsletterRemoteDataSource;
import app.newsletter.NewsletterRepository;

/**
 * Supplies the NewsletterRepository that the module builds over a NewsletterRemoteDataSource.
 */
public final class TrackerProvider implements Provider<NewsletterRepository> {
    private final AppModule module;
    private final Provider<NewsletterRemoteDataSource> provider;

    public TrackerProvider(AppModule appModule, Provider<NewsletterRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static TrackerProvider create(AppModule appModule, Provider<NewsletterRemoteDataSource> provider) {
        return new TrackerProvider(appModule, provider);
    }

    public static NewsletterRepository provideTracker(AppModule appModule, NewsletterRemoteDataSource newsletterRemoteDataSource) {
        return Preconditions.checkNotNull(appModule.provideNewsletterRepository(newsletterRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsletterRepository get() {
        return provideTracker(this.module, this.provider.get());
    }
}
