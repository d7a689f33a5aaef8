package app.di;

import cache.ResponseData;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import media.CacheSource.Options;

/**
 * Supplies Options built by TolstoyModule.provideCacheFactory() from a ResponseData.
 */
public final class ModuleTokenFactory implements Provider<Options> {
    private final TolstoyModule module;
    private final Provider<ResponseData> provider;

    public ModuleTokenFactory(TolstoyModule module, Provider<ResponseData> provider2) {
        this.module = module;
        this.provider = provider2;
    }

    public static ModuleTokenFactory create(TolstoyModule module, Provider<ResponseData> provider2) {
        return new ModuleTokenFactory(module, provider2);
    }

    public static Options provideCacheFactory(TolstoyModule instance, ResponseData cache) {
        return Preconditions.checkNotNull(instance.provideCacheFactory(cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Options get() {
        // The ResponseData is taken from its provider on every call. Any sharing depends on how
        // that provider is scoped.
        return provideCacheFactory(this.module, this.provider.get());
    }
}
