package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;
import remote.VideoSource;

/**
 * Supplies the VideoSource from TolstoyModule.provideRetrofit(), built on an HttpClient.
 */
public final class ModuleSessionFactory implements Provider<VideoSource> {
    private final TolstoyModule module;
    private final Provider<HttpClient> provider;

    public ModuleSessionFactory(TolstoyModule module, Provider<HttpClient> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleSessionFactory create(TolstoyModule module, Provider<HttpClient> provider) {
        return new ModuleSessionFactory(module, provider);
    }

    public static VideoSource provideRetrofit(TolstoyModule instance, HttpClient client) {
        return Preconditions.checkNotNull(instance.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoSource get() {
        // The HttpClient is pulled from its provider on every call. Nothing is cached in this
        // factory.
        return provideRetrofit(this.module, this.provider.get());
    }
}
