/*
 * Supplies a CmsApi by passing the OkHttpClient from the injected provider to
 * AppModule.provideCmsApi, and rejects a null result.
 */
package app.di;

import api.CmsApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleWishlistFactory implements Provider<CmsApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleWishlistFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleWishlistFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleWishlistFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public static CmsApi provideCmsApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideCmsApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches a client and calls the module on every call; this class keeps no API object between
     * calls.
     */
    @Override
    public CmsApi get() {
        return provideCmsApi(this.module, this.provider.get());
    }
}
