package app.di2;

import app.datasource.CountryDataSource;
import tracking.AnalyticsTracker;

/**
 * Supplies tracking.AnalyticsTracker, not app.analytics.AnalyticsTracker, built by the module from
 * a CountryDataSource and the PreferenceStore.
 */
public final class RepositoryProvider implements gr.a_2<AnalyticsTracker> {
    private final AppModule module;
    private final gr.a_2<CountryDataSource> provider;
    private final gr.a_2<PreferenceStore> secondProvider;

    public RepositoryProvider(AppModule appModule, gr.a_2<CountryDataSource> provider, gr.a_2<PreferenceStore> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static RepositoryProvider create(AppModule appModule, gr.a_2<CountryDataSource> provider, gr.a_2<PreferenceStore> provider2) {
        return new RepositoryProvider(appModule, provider, provider2);
    }

    public static AnalyticsTracker provideRepository(AppModule appModule, CountryDataSource countryDataSource, PreferenceStore preferenceStore) {
        return ip.b_2.c(appModule.provideAnalyticsTracker(countryDataSource, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AnalyticsTracker get() {
        return provideRepository(this.module, this.provider.get(), this.secondProvider.get());
    }
}
