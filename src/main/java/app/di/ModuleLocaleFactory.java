/*
 * Supplies a VideoRepository by passing the VideoRemoteSource from the injected provider to the
 * module's provideVideoRepository, and rejects null. The remote source type matches what
 * ModuleStoreFactory provides.
 */
package app.di;

import app.video.VideoRemoteSource;
import app.video.VideoRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleLocaleFactory implements Provider<VideoRepository> {
    private final TolstoyModule module;
    private final Provider<VideoRemoteSource> provider;

    public ModuleLocaleFactory(TolstoyModule module, Provider<VideoRemoteSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleLocaleFactory create(TolstoyModule module, Provider<VideoRemoteSource> provider) {
        return new ModuleLocaleFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public static VideoRepository provideVideoRepository(TolstoyModule instance, VideoRemoteSource checkoutRemoteSource) {
        return Preconditions.checkNotNull(instance.provideVideoRepository(checkoutRemoteSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call gets a remote source and asks the module again; this class stores nothing.
     */
    @Override
    public VideoRepository get() {
        return provideVideoRepository(this.module, this.provider.get());
    }
}
