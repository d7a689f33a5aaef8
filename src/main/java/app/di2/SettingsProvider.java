package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import shelves.ShelvesLocalDataSource;
import shelves.ShelvesRemoteDataSource;
import shelves.ShelvesRepository;

/**
 * Supplies the ShelvesRepository that the module builds from a remote and a local shelves data
 * source.
 */
public final class SettingsProvider implements Provider<ShelvesRepository> {
    private final AppModule module;
    private final Provider<ShelvesRemoteDataSource> provider;
    private final Provider<ShelvesLocalDataSource> secondProvider;

    public SettingsProvider(AppModule appModule, Provider<ShelvesRemoteDataSource> provider, Provider<ShelvesLocalDataSource> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static SettingsProvider create(AppModule appModule, Provider<ShelvesRemoteDataSource> provider, Provider<ShelvesLocalDataSource> provider2) {
        return new SettingsProvider(appModule, provider, provider2);
    }

    /**
     * Argument order matches the module method: remote data source first, then local.
     */
    public static ShelvesRepository provideSettings(AppModule appModule, ShelvesRemoteDataSource shelvesRemoteDataSource, ShelvesLocalDataSource shelvesLocalDataSource) {
        return Preconditions.checkNotNull(appModule.provideShelvesRepository(shelvesRemoteDataSource, shelvesLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelvesRepository get() {
        return provideSettings(this.module, this.provider.get(), this.secondProvider.get());
    }
}
