package app.di2;

import shelves.ShelvesLocalDataSource;
import shelves.ShelvesRemoteDataSource;
import shelves.ShelvesRepository;

/**
 * Supplies the ShelvesRepository that the module builds from a remote and a local shelves data
 * source.
 */
public final class SettingsProvider implements gr.a_2<ShelvesRepository> {
    private final AppModule module;
    private final gr.a_2<ShelvesRemoteDataSource> provider;
    private final gr.a_2<ShelvesLocalDataSource> secondProvider;

    public SettingsProvider(AppModule appModule, gr.a_2<ShelvesRemoteDataSource> provider, gr.a_2<ShelvesLocalDataSource> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static SettingsProvider create(AppModule appModule, gr.a_2<ShelvesRemoteDataSource> provider, gr.a_2<ShelvesLocalDataSource> provider2) {
        return new SettingsProvider(appModule, provider, provider2);
    }

    /**
     * Argument order matches the module method: remote data source first, then local.
     */
    public static ShelvesRepository provideSettings(AppModule appModule, ShelvesRemoteDataSource shelvesRemoteDataSource, ShelvesLocalDataSource shelvesLocalDataSource) {
        return ip.b_2.c(appModule.provideShelvesRepository(shelvesRemoteDataSource, shelvesLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelvesRepository get() {
        return provideSettings(this.module, this.provider.get(), this.secondProvider.get());
    }
}
