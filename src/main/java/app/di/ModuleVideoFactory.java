/*
 * Supplies a VideoApi by passing the VideoService from the injected provider to the module's
 * provideVideoApi, and rejects null. The service type matches what ModuleVideoServiceFactory
 * provides.
 */
package app.di;

import app.video.VideoApi;
import com.lanlevio.lbo.data.repository.video.VideoService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleVideoFactory implements Provider<VideoApi> {
    private final TolstoyModule module;
    private final Provider<VideoService> provider;

    public ModuleVideoFactory(TolstoyModule module, Provider<VideoService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleVideoFactory create(TolstoyModule module, Provider<VideoService> provider) {
        return new ModuleVideoFactory(module, provider);
    }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public static VideoApi provideVideoApi(TolstoyModule instance, VideoService profileService) {
        return Preconditions.checkNotNull(instance.provideVideoApi(profileService), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call gets a service and asks the module again; this class stores nothing.
     */
    @Override
    public VideoApi get() {
        return provideVideoApi(this.module, this.provider.get());
    }
}
