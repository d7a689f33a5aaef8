package app.di2;

import api.CountriesApi;
import countries.CountriesRemoteDataSource;

/**
 * Supplies the CountriesRemoteDataSource that the module's provideApiService builds from a
 * CountriesApi.
 */
public final class ApiServiceProvider implements gr.a_2<CountriesRemoteDataSource> {
    private final AppModule module;
    private final gr.a_2<CountriesApi> provider;

    public ApiServiceProvider(AppModule appModule, gr.a_2<CountriesApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ApiServiceProvider create(AppModule appModule, gr.a_2<CountriesApi> provider) {
        return new ApiServiceProvider(appModule, provider);
    }

    public static CountriesRemoteDataSource provideApiService(AppModule appModule, CountriesApi countriesApi) {
        return ip.b_2.c(appModule.provideApiService(countriesApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CountriesRemoteDataSource get() {
        return provideApiService(this.module, this.provider.get());
    }
}
