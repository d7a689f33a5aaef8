/*
 * Supplies a ProductApi by handing the OkHttpClient from the injected provider to
 * AppModule.provideProductApi, and rejects a null result.
 */
package app.di;

import api.ProductApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleMessagingFactory implements Provider<ProductApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleMessagingFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleMessagingFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleMessagingFactory(module, provider);
    }

    /**
     * If the module returns null, this throws NullPointerException with the given message.
     */
    public static ProductApi provideProductApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideProductApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches a client and calls the module anew on each call; this class caches no API object.
     */
    @Override
    public ProductApi get() {
        return provideProductApi(this.module, this.provider.get());
    }
}
