/*
 * Supplies a Retrofit instance by passing the OkHttpClient from the injected provider to the
 * module's provideRetrofit, and rejects null. The client type matches what ModuleRepositoryFactory
 * supplies.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ModuleSessionFactory implements Provider<Retrofit> {
    private final TolstoyModule module;
    private final Provider<OkHttpClient> provider;

    public ModuleSessionFactory(TolstoyModule module, Provider<OkHttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleSessionFactory create(TolstoyModule module, Provider<OkHttpClient> provider) {
        return new ModuleSessionFactory(module, provider);
    }

    /**
     * A null result from the module throws NullPointerException with this message.
     */
    public static Retrofit provideRetrofit(TolstoyModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call gets a client and asks the module again; this class caches no Retrofit.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(this.module, this.provider.get());
    }
}
