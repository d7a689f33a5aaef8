/*
 * Supplies an OrderApi by handing the OkHttpClient from the injected provider to
 * AppModule.provideOrderApi, and refuses a null result.
 */
package app.di;

import api.OrderApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleAnalyticsFactory implements Provider<OrderApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleAnalyticsFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleAnalyticsFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleAnalyticsFactory(module, provider);
    }

    /**
     * A null result from the module raises NullPointerException with this message instead of being
     * returned.
     */
    public static OrderApi provideOrderApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideOrderApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call obtains a fresh client from the provider and asks the module again; nothing is
     * cached here.
     */
    @Override
    public OrderApi get() {
        return provideOrderApi(this.module, this.provider.get());
    }
}
