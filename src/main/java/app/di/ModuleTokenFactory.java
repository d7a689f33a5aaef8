/*
 * Supplies a media3 MediaSource.Factory by giving the SimpleCache from the injected provider to
 * the module's provideMediaSourceFactory, and rejects null. The cache type matches what
 * ModuleHttpFactory provides.
 */
package app.di;

import androidx.media3.datasource.cache.SimpleCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import androidx.media3.exoplayer.source.MediaSource;

public final class ModuleTokenFactory implements Provider<MediaSource.Factory> {
    private final TolstoyModule module;
    private final Provider<SimpleCache> provider;

    public ModuleTokenFactory(TolstoyModule module, Provider<SimpleCache> provider2) {
        this.module = module;
        this.provider = provider2;
    }

    public static ModuleTokenFactory create(TolstoyModule module, Provider<SimpleCache> provider2) {
        return new ModuleTokenFactory(module, provider2);
    }

    /**
     * A null from the module becomes a NullPointerException with this message.
     */
    public static MediaSource.Factory provideCacheFactory(TolstoyModule instance, SimpleCache cache) {
        return Preconditions.checkNotNull(instance.provideMediaSourceFactory(cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call takes a cache from the provider and calls the module again; whether one cache is
     * shared depends on that provider.
     */
    @Override
    public MediaSource.Factory get() {
        return provideCacheFactory(this.module, this.provider.get());
    }
}
