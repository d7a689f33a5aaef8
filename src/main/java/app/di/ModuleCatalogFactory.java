/*
 * Supplies an AuthApi by handing an OkHttpClient from the injected provider to
 * AppModule.provideAuthApi, and rejects a null result.
 */
package app.di;

import api.AuthApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleCatalogFactory implements Provider<AuthApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleCatalogFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleCatalogFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleCatalogFactory(module, provider);
    }

    /**
     * A null from the module becomes a NullPointerException with this message.
     */
    public static AuthApi provideAuthApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideAuthApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call fetches a client and asks the module anew; any caching lives in the provider or
     * the module.
     */
    @Override
    public AuthApi get() {
        return provideAuthApi(this.module, this.provider.get());
    }
}
