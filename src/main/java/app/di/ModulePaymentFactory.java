/*
 * Supplies a NewsletterApi by passing an OkHttpClient from the injected provider to
 * AppModule.provideNewsletterApi, and rejects a null result.
 */
package app.di;

import api.NewsletterApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModulePaymentFactory implements Provider<NewsletterApi> {
    private final AppModule module;
    private final Provider<OkHttpClient> provider;

    public ModulePaymentFactory(AppModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModulePaymentFactory create(AppModule module, Provider<OkHttpClient> provider) {
        return new ModulePaymentFactory(module, provider);
    }

    /**
     * If the module yields null, this throws NullPointerException carrying the given message.
     */
    public static NewsletterApi provideNewsletterApi(AppModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideNewsletterApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches a client and asks the module again; any reuse depends on the provider and
     * the module, not on this class.
     */
    @Override
    public NewsletterApi get() {
        return provideNewsletterApi(this.module, this.provider.get());
    }
}
