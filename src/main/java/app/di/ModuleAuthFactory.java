package app.di;

import api.SettingsApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;

/**
 * Supplies the SettingsApi from AppModule.provideSettingsApi(), built on an HttpClient.
 */
public final class ModuleAuthFactory implements Provider<SettingsApi> {
    private final AppModule module;
    private final Provider<HttpClient> provider;

    public ModuleAuthFactory(AppModule module, Provider<HttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleAuthFactory create(AppModule module, Provider<HttpClient> provider) {
        return new ModuleAuthFactory(module, provider);
    }

    public static SettingsApi provideSettingsApi(AppModule instance, HttpClient client) {
        return Preconditions.checkNotNull(instance.provideSettingsApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SettingsApi get() {
        // The client is pulled from its provider on each call, then handed to the module.
        return provideSettingsApi(this.module, this.provider.get());
    }
}
