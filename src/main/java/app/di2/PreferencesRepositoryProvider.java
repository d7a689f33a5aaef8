/*
 * Resolves a PreferenceStore and a ZalrizoService from two providers and passes them, with the
 * module, to providePreferencesRepository. That method calls AppModule.provideZalrizoTracker and
 * throws NullPointerException on a null result. Neither dependency is resolved before get() is
 * called.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import zalrizo.ZalrizoService;
import zalrizo.ZalrizoTracker;

/**
 * Supplies the ZalrizoTracker that the module builds from the PreferenceStore and a ZalrizoService.
 */
public final class PreferencesRepositoryProvider implements Provider<ZalrizoTracker> {
    private final AppModule module;
    private final Provider<PreferenceStore> provider;
    private final Provider<ZalrizoService> secondProvider;

    public PreferencesRepositoryProvider(AppModule appModule, Provider<PreferenceStore> provider, Provider<ZalrizoService> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static PreferencesRepositoryProvider create(AppModule appModule, Provider<PreferenceStore> provider, Provider<ZalrizoService> provider2) {
        return new PreferencesRepositoryProvider(appModule, provider, provider2);
    }

    public static ZalrizoTracker providePreferencesRepository(AppModule appModule, PreferenceStore preferenceStore, ZalrizoService zalrizoService) {
        return Preconditions.checkNotNull(appModule.provideZalrizoTracker(preferenceStore, zalrizoService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ZalrizoTracker get() {
        // The PreferenceStore is resolved before the ZalrizoService, matching the argument order
        // of provideZalrizoTracker, and each call resolves both again.
        return providePreferencesRepository(this.module, this.provider.get(), this.secondProvider.get());
    }
}
