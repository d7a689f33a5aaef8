/*
 * Supplies a CountriesApi by handing the OkHttpClient from the injected provider to
 * AppModule.provideCountriesApi, and rejects a null result.
 */
package app.di;

import api.CountriesApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleProfileFactory implements Provider<CountriesApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleProfileFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleProfileFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleProfileFactory(module, provider);
    }

    /**
     * A null from the module raises NullPointerException with this message instead of being
     * returned.
     */
    public static CountriesApi provideCountriesApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideCountriesApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call gets a client and calls the module again; this class keeps no API instance.
     */
    @Override
    public CountriesApi get() {
        return provideCountriesApi(this.module, this.provider.get());
    }
}
