package app.di2;

import contact.ContactRemoteDataSource;
import contact.ContactRepository;

/**
 * Supplies the ContactRepository that the module builds over a ContactRemoteDataSource.
 */
public final class AnalyticsProvider implements gr.a_2<ContactRepository> {
    private final AppModule module;
    private final gr.a_2<ContactRemoteDataSource> provider;

    public AnalyticsProvider(AppModule appModule, gr.a_2<ContactRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AnalyticsProvider create(AppModule appModule, gr.a_2<ContactRemoteDataSource> provider) {
        return new AnalyticsProvider(appModule, provider);
    }

    public static ContactRepository provideAnalytics(AppModule appModule, ContactRemoteDataSource contactRemoteDataSource) {
        return ip.b_2.c(appModule.provideContactRepository(contactRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContactRepository get() {
        return provideAnalytics(this.module, this.provider.get());
    }
}
