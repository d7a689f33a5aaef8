package app.di2;

import app.newsletter.NewsletterRemoteDataSource;
import app.newsletter.NewsletterRepository;

/**
 * Supplies the NewsletterRepository that the module builds over a NewsletterRemoteDataSource.
 */
public final class TrackerProvider implements gr.a_2<NewsletterRepository> {
    private final AppModule module;
    private final gr.a_2<NewsletterRemoteDataSource> provider;

    public TrackerProvider(AppModule appModule, gr.a_2<NewsletterRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static TrackerProvider create(AppModule appModule, gr.a_2<NewsletterRemoteDataSource> provider) {
        return new TrackerProvider(appModule, provider);
    }

    public static NewsletterRepository provideTracker(AppModule appModule, NewsletterRemoteDataSource newsletterRemoteDataSource) {
        return ip.b_2.c(appModule.provideNewsletterRepository(newsletterRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsletterRepository get() {
        return provideTracker(this.module, this.provider.get());
    }
}
