/*
 * Supplies a CheckoutApi by giving AppModule.provideCheckoutApi the OkHttpClient from the injected
 * provider, and refuses a null result.
 */
package app.di;

import api.CheckoutApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleOrderFactory implements Provider<CheckoutApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleOrderFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleOrderFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleOrderFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message when the module returns null.
     */
    public static CheckoutApi provideCheckoutApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideCheckoutApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Pulls a client and calls the module on each call; nothing is kept between calls here.
     */
    @Override
    public CheckoutApi get() {
        return provideCheckoutApi(this.module, this.provider.get());
    }
}
