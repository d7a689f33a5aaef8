/*
 * Supplies an AccountApi by passing the OkHttpClient from the injected provider to
 * AppModule.provideAccountApi, and rejects null.
 */
package app.di;

import api.AccountApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleCartFactory implements Provider<AccountApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleCartFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleCartFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleCartFactory(module, provider);
    }

    /**
     * If the module returns null, this throws NullPointerException carrying the given message.
     */
    public static AccountApi provideAccountApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideAccountApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls the client provider and the module again on each call; this class stores no result.
     */
    @Override
    public AccountApi get() {
        return provideAccountApi(this.module, this.provider.get());
    }
}
