/*
 * Builds a CountryRemoteSource from a CountriesApi. get() draws the API from its provider and
 * hands it, with the module, to provideApiService. That method calls
 * AppModule.provideCountryRemoteSource and throws NullPointerException if the module returns null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.CountriesApi;
import country.CountryRemoteSource;

public final class ApiServiceProvider implements Provider<CountryRemoteSource> {
    private final AppModule module;
    private final Provider<CountriesApi> provider;

    public ApiServiceProvider(AppModule appModule, Provider<CountriesApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ApiServiceProvider create(AppModule appModule, Provider<CountriesApi> provider) {
        return new ApiServiceProvider(appModule, provider);
    }

    /**
     * Can be called directly with an already resolved CountriesApi, without building a provider.
     */
    public static CountryRemoteSource provideApiService(AppModule appModule, CountriesApi countriesApi) {
        return Preconditions.checkNotNull(appModule.provideCountryRemoteSource(countriesApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CountryRemoteSource get() {
        return provideApiService(this.module, this.provider.get());
    }
}
