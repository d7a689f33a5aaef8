/*
 * Supplies a SettingsApi by giving AppModule.provideSettingsApi the OkHttpClient from the injected
 * provider, and never returns null.
 */
package app.di;

import api.SettingsApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleAuthFactory implements Provider<SettingsApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleAuthFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleAuthFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleAuthFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message when the module produces null.
     */
    public static SettingsApi provideSettingsApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideSettingsApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Pulls a client and calls the module on every request; reuse of instances depends on the
     * provider and the module, not on this class.
     */
    @Override
    public SettingsApi get() {
        return provideSettingsApi(this.module, this.provider.get());
    }
}
