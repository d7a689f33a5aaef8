/*
 * Wraps the no-argument AppModule.provideZalrizoService so it can be handed out as a
 * javax.inject.Provider. provideCache checks the result and throws NullPointerException when the
 * module yields null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import zalrizo.ZalrizoService;

/**
 * Supplies the ZalrizoService straight from the module, with no other dependency.
 */
public final class CacheProvider implements Provider<ZalrizoService> {
    private final AppModule module;

    public CacheProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static CacheProvider create(AppModule appModule) {
        return new CacheProvider(appModule);
    }

    public static ZalrizoService provideCache(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideZalrizoService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ZalrizoService get() {
        // No instance is kept; the module is asked again on every call.
        return provideCache(this.module);
    }
}
