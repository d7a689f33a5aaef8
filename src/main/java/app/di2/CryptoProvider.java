package app.di2;

import app.shelf.ShelfWithSubShelvesDao;
import shelves.ShelvesLocalDataSource;

/**
 * Supplies the ShelvesLocalDataSource that the module builds from a ShelfWithSubShelvesDao.
 */
public final class CryptoProvider implements gr.a_2<ShelvesLocalDataSource> {
    private final AppModule module;
    private final gr.a_2<ShelfWithSubShelvesDao> provider;

    public CryptoProvider(AppModule appModule, gr.a_2<ShelfWithSubShelvesDao> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static CryptoProvider create(AppModule appModule, gr.a_2<ShelfWithSubShelvesDao> provider) {
        return new CryptoProvider(appModule, provider);
    }

    public static ShelvesLocalDataSource provideCrypto(AppModule appModule, ShelfWithSubShelvesDao shelfWithSubShelvesDao) {
        return ip.b_2.c(appModule.provideShelvesLocalDataSource(shelfWithSubShelvesDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelvesLocalDataSource get() {
        return provideCrypto(this.module, this.provider.get());
    }
}
