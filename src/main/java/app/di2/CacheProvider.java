package app.di2;

import zalrizo.ZalrizoService;

/**
 * Supplies the ZalrizoService straight from the module, with no other dependency.
 */
public final class CacheProvider implements gr.a_2<ZalrizoService> {
    private final AppModule module;

    public CacheProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static CacheProvider create(AppModule appModule) {
        return new CacheProvider(appModule);
    }

    public static ZalrizoService provideCache(AppModule appModule) {
        return ip.b_2.c(appModule.provideZalrizoService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ZalrizoService get() {
        return provideCache(this.module);
    }
}
