/*
 * Supplies the push opt-in API of its type argument by passing an OkHttpClient from the injected
 * provider to the matching AppModule method, and rejects null.
 */
package app.di;

import api.SalesforcePushOptinApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleConfigFactory implements Provider<SalesforcePushOptinApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleConfigFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleConfigFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleConfigFactory(module, provider);
    }

    /**
     * When the module returns null, this throws NullPointerException with the given message
     * instead of returning it.
     */
    public static SalesforcePushOptinApi provideSalesforcePushOptinApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideSalesforcePushOptinApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches a client and calls the module on every call; whether the same API object comes back
     * depends on the module and provider.
     */
    @Override
    public SalesforcePushOptinApi get() {
        return provideSalesforcePushOptinApi(this.module, this.provider.get());
    }
}
