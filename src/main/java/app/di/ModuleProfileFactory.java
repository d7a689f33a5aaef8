package app.di;

import api.CountriesApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;

/**
 * Supplies the CountriesApi from AppModule.provideCountriesApi(), built on an HttpClient.
 */
public final class ModuleProfileFactory implements Provider<CountriesApi> {
    private final AppModule module;
    private final Provider<HttpClient> provider;

    public ModuleProfileFactory(AppModule module, Provider<HttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleProfileFactory create(AppModule module, Provider<HttpClient> provider) {
        return new ModuleProfileFactory(module, provider);
    }

    public static CountriesApi provideCountriesApi(AppModule instance, HttpClient client) {
        return Preconditions.checkNotNull(instance.provideCountriesApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CountriesApi get() {
        // The client is pulled from its provider on each call, then handed to the module.
        return provideCountriesApi(this.module, this.provider.get());
    }
}
