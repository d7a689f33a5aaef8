/*
 * Supplies a ContactRepository by passing a ContactRemoteDataSource, taken from the injected
 * provider, to AppModule.provideContactRepository. The static provideAnalytics makes that call and
 * turns a null result into a NullPointerException, so callers do not receive null. get() only
 * gathers the dependency and delegates.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import contact.ContactRemoteDataSource;
import contact.ContactRepository;

public final class AnalyticsProvider implements Provider<ContactRepository> {
    private final AppModule module;
    private final Provider<ContactRemoteDataSource> provider;

    public AnalyticsProvider(AppModule appModule, Provider<ContactRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AnalyticsProvider create(AppModule appModule, Provider<ContactRemoteDataSource> provider) {
        return new AnalyticsProvider(appModule, provider);
    }

    public static ContactRepository provideAnalytics(AppModule appModule, ContactRemoteDataSource contactRemoteDataSource) {
        return Preconditions.checkNotNull(appModule.provideContactRepository(contactRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContactRepository get() {
        // The data source is fetched again on every call, and no result is cached here.
        return provideAnalytics(this.module, this.provider.get());
    }
}
