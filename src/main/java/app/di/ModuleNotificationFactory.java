/*
 * Supplies a GiftCardApi by passing the OkHttpClient from the injected provider to
 * AppModule.provideGiftCardApi, and never returns null.
 */
package app.di;

import api.GiftCardApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleNotificationFactory implements Provider<GiftCardApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleNotificationFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleNotificationFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleNotificationFactory(module, provider);
    }

    /**
     * A null result from the module becomes a NullPointerException with this message.
     */
    public static GiftCardApi provideGiftCardApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideGiftCardApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call obtains a client and invokes the module again; sharing of instances is decided by
     * the provider and the module.
     */
    @Override
    public GiftCardApi get() {
        return provideGiftCardApi(this.module, this.provider.get());
    }
}
