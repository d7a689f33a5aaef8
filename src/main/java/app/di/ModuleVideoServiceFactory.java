/*
 * Supplies a VideoService by handing the Retrofit instance from the injected provider to the
 * module's provideVideoService, and rejects null. The Retrofit type matches what
 * ModuleSessionFactory provides.
 */
package app.di;

import com.lanlevio.lbo.data.repository.video.VideoService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ModuleVideoServiceFactory implements Provider<VideoService> {
    private final TolstoyModule module;
    private final Provider<Retrofit> provider;

    public ModuleVideoServiceFactory(TolstoyModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleVideoServiceFactory create(TolstoyModule module, Provider<Retrofit> provider) {
        return new ModuleVideoServiceFactory(module, provider);
    }

    /**
     * When the module returns null, this throws NullPointerException with the given message.
     */
    public static VideoService provideVideoService(TolstoyModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideVideoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call obtains a Retrofit and calls the module again; any single shared service must come
     * from upstream.
     */
    @Override
    public VideoService get() {
        return provideVideoService(this.module, this.provider.get());
    }
}
