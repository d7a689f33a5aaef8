/*
 * Supplies a media3 SimpleCache by calling provideCache on its module with no other inputs, and
 * rejects a null result.
 */
package app.di;

import androidx.media3.datasource.cache.SimpleCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleHttpFactory implements Provider<SimpleCache> {
    private final TolstoyModule module;

    public ModuleHttpFactory(TolstoyModule module) {
        this.module = module;
    }

    public static ModuleHttpFactory create(TolstoyModule module) {
        return new ModuleHttpFactory(module);
    }

    /**
     * A null from the module raises NullPointerException with this message.
     */
    public static SimpleCache provideCache(TolstoyModule instance) {
        return Preconditions.checkNotNull(instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module is called again on every get; any single shared cache must come from the module
     * itself.
     */
    @Override
    public SimpleCache get() {
        return provideCache(this.module);
    }
}
