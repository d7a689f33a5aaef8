/*
 * Supplies a VideoRemoteSource by passing the VideoApi from the injected provider to the module's
 * provideVideoRemoteDataSource, and rejects null. The VideoApi type matches what
 * ModuleVideoFactory provides.
 */
package app.di;

import app.video.VideoApi;
import app.video.VideoRemoteSource;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleStoreFactory implements Provider<VideoRemoteSource> {
    private final TolstoyModule module;
    private final Provider<VideoApi> provider;

    public ModuleStoreFactory(TolstoyModule module, Provider<VideoApi> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleStoreFactory create(TolstoyModule module, Provider<VideoApi> provider) {
        return new ModuleStoreFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message when the module returns null.
     */
    public static VideoRemoteSource provideVideoRemoteDataSource(TolstoyModule instance, VideoApi videoApi) {
        return Preconditions.checkNotNull(instance.provideVideoRemoteDataSource(videoApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call fetches a VideoApi and asks the module again; this class holds no instance.
     */
    @Override
    public VideoRemoteSource get() {
        return provideVideoRemoteDataSource(this.module, this.provider.get());
    }
}
