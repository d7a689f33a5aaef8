/*
 * Supplies a CountryListProvider by handing a CountryDataSource and the PreferenceStore to
 * AppModule.provideCountryListLoader. The static provideRepository makes the module call and
 * rejects null with a NullPointerException. get() resolves both dependencies from their providers,
 * data source first, each time it is called.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.datasource.CountryDataSource;
import countrylist.CountryListProvider;

public final class RepositoryProvider implements Provider<CountryListProvider> {
    private final AppModule module;
    private final Provider<CountryDataSource> provider;
    private final Provider<PreferenceStore> secondProvider;

    public RepositoryProvider(AppModule appModule, Provider<CountryDataSource> provider, Provider<PreferenceStore> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static RepositoryProvider create(AppModule appModule, Provider<CountryDataSource> provider, Provider<PreferenceStore> provider2) {
        return new RepositoryProvider(appModule, provider, provider2);
    }

    /**
     * Can be called directly when both dependencies are already resolved.
     */
    public static CountryListProvider provideRepository(AppModule appModule, CountryDataSource countryDataSource, PreferenceStore preferenceStore) {
        return Preconditions.checkNotNull(appModule.provideCountryListLoader(countryDataSource, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CountryListProvider get() {
        // Nothing is cached between calls.
        return provideRepository(this.module, this.provider.get(), this.secondProvider.get());
    }
}
