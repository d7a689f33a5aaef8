package app.di;

import api.AccountApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;

/**
 * Supplies the AccountApi from AppModule.provideAccountApi(), built on an HttpClient.
 */
public final class ModuleCartFactory implements Provider<AccountApi> {
    private final AppModule module;
    private final Provider<HttpClient> provider;

    public ModuleCartFactory(AppModule module, Provider<HttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleCartFactory create(AppModule module, Provider<HttpClient> provider) {
        return new ModuleCartFactory(module, provider);
    }

    public static AccountApi provideAccountApi(AppModule instance, HttpClient client) {
        return Preconditions.checkNotNull(instance.provideAccountApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountApi get() {
        // The client is pulled from its provider on each call, then handed to the module.
        return provideAccountApi(this.module, this.provider.get());
    }
}
