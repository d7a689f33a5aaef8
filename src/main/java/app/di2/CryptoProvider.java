/*
 * Creates the ShelvesLocalDataSource over a ShelfWithSubShelvesDao by calling
 * AppModule.provideShelvesLocalDataSource with the DAO its provider returns. provideCrypto carries
 * out the call and fails with NullPointerException on a null result. get() supplies the stored
 * module and the DAO.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.shelf.ShelfWithSubShelvesDao;
import shelves.ShelvesLocalDataSource;

public final class CryptoProvider implements Provider<ShelvesLocalDataSource> {
    private final AppModule module;
    private final Provider<ShelfWithSubShelvesDao> provider;

    public CryptoProvider(AppModule appModule, Provider<ShelfWithSubShelvesDao> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static CryptoProvider create(AppModule appModule, Provider<ShelfWithSubShelvesDao> provider) {
        return new CryptoProvider(appModule, provider);
    }

    public static ShelvesLocalDataSource provideCrypto(AppModule appModule, ShelfWithSubShelvesDao shelfWithSubShelvesDao) {
        return Preconditions.checkNotNull(appModule.provideShelvesLocalDataSource(shelfWithSubShelvesDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelvesLocalDataSource get() {
        // The DAO is looked up on each call; whether that gives the same DAO each time depends on
        // its provider.
        return provideCrypto(this.module, this.provider.get());
    }
}
