/*
 * Supplies a ReturnOrderApi by handing the OkHttpClient from the injected provider to
 * AppModule.provideReturnOrderApi, and rejects a null result.
 */
package app.di;

import api.ReturnOrderApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleStorageFactory implements Provider<ReturnOrderApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleStorageFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleStorageFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleStorageFactory(module, provider);
    }

    /**
     * If the module returns null, this throws NullPointerException with the given message.
     */
    public static ReturnOrderApi provideReturnOrderApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideReturnOrderApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Obtains a client and calls the module anew on every call; nothing is cached in this class.
     */
    @Override
    public ReturnOrderApi get() {
        return provideReturnOrderApi(this.module, this.provider.get());
    }
}
