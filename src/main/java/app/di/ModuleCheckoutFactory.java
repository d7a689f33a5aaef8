/*
 * Supplies a SiteAvailabilityApi by giving AppModule.provideSiteAvailabilityApi the OkHttpClient
 * from the injected provider, and refuses null.
 */
package app.di;

import api.SiteAvailabilityApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleCheckoutFactory implements Provider<SiteAvailabilityApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleCheckoutFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleCheckoutFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleCheckoutFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null, so the result is
     * never null.
     */
    public static SiteAvailabilityApi provideSiteAvailabilityApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideSiteAvailabilityApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Obtains a client and calls the module each time it is asked; this class holds no instance
     * between calls.
     */
    @Override
    public SiteAvailabilityApi get() {
        return provideSiteAvailabilityApi(this.module, this.provider.get());
    }
}
