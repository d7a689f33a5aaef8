/*
 * Supplies a CardApi by passing the OkHttpClient from the injected provider to
 * AppModule.provideCardApi, and rejects a null result.
 */
package app.di;

import api.CardApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleSearchFactory implements Provider<CardApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleSearchFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleSearchFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModuleSearchFactory(module, provider);
    }

    /**
     * When the module returns null, this throws NullPointerException with the given message.
     */
    public static CardApi provideCardApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideCardApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Fetches a client and calls the module again on each call; this class stores nothing between
     * calls.
     */
    @Override
    public CardApi get() {
        return provideCardApi(this.module, this.provider.get());
    }
}
