/*
 * Supplies a ContactApi by passing an OkHttpClient from the injected provider to
 * AppModule.provideContactApi, and rejects a null result.
 */
package app.di;

import api.ContactApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleAddressFactory implements Provider<ContactApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleAddressFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleAddressFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleAddressFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null, so callers never
     * receive null.
     */
    public static ContactApi provideContactApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideContactApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches a client and calls the module again on every call; this class keeps no instance, so
     * any sharing depends on the provider and the module.
     */
    @Override
    public ContactApi get() {
        return provideContactApi(this.module, this.provider.get());
    }
}
