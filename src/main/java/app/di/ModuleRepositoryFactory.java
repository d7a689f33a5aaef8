/*
 * Supplies an OkHttpClient by calling provideHttpClient on its module with no inputs, and rejects
 * a null result; the client type matches what ModuleSessionFactory consumes.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleRepositoryFactory implements Provider<OkHttpClient> {
    private final TolstoyModule module;

    public ModuleRepositoryFactory(TolstoyModule module) {
        this.module = module;
    }

    public static ModuleRepositoryFactory create(TolstoyModule module) {
        return new ModuleRepositoryFactory(module);
    }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public static OkHttpClient provideHttpClient(TolstoyModule instance) {
        return Preconditions.checkNotNull(instance.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module is called on every get; a shared client must come from the module.
     */
    @Override
    public OkHttpClient get() {
        return provideHttpClient(this.module);
    }
}
