package app.di2;

import zalrizo.ZalrizoService;
import zalrizo.ZalrizoTracker;

/**
 * Supplies the ZalrizoTracker that the module builds from the PreferenceStore and a ZalrizoService.
 */
public final class PreferencesRepositoryProvider implements gr.a_2<ZalrizoTracker> {
    private final AppModule module;
    private final gr.a_2<PreferenceStore> provider;
    private final gr.a_2<ZalrizoService> secondProvider;

    public PreferencesRepositoryProvider(AppModule appModule, gr.a_2<PreferenceStore> provider, gr.a_2<ZalrizoService> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static PreferencesRepositoryProvider create(AppModule appModule, gr.a_2<PreferenceStore> provider, gr.a_2<ZalrizoService> provider2) {
        return new PreferencesRepositoryProvider(appModule, provider, provider2);
    }

    public static ZalrizoTracker providePreferencesRepository(AppModule appModule, PreferenceStore preferenceStore, ZalrizoService zalrizoService) {
        return ip.b_2.c(appModule.provideZalrizoTracker(preferenceStore, zalrizoService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ZalrizoTracker get() {
        return providePreferencesRepository(this.module, this.provider.get(), this.secondProvider.get());
    }
}
