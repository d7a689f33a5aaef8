package app.di;

import api.GiftCardApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;

/**
 * Supplies the GiftCardApi from AppModule.provideGiftCardApi(), built on an HttpClient.
 */
public final class ModuleNotificationFactory implements Provider<GiftCardApi> {
    private final AppModule module;
    private final Provider<HttpClient> provider;

    public ModuleNotificationFactory(AppModule module, Provider<HttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleNotificationFactory create(AppModule module, Provider<HttpClient> provider) {
        return new ModuleNotificationFactory(module, provider);
    }

    public static GiftCardApi provideGiftCardApi(AppModule instance, HttpClient client) {
        return Preconditions.checkNotNull(instance.provideGiftCardApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GiftCardApi get() {
        // The client is pulled from its provider on each call. A null result throws
        // NullPointerException.
        return provideGiftCardApi(this.module, this.provider.get());
    }
}
