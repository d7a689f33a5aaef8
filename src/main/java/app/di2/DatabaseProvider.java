/*
 * Obtains the ShelfWithSubShelvesDao from MyDatabase by way of
 * AppModule.provideShelfWithSubShelvesDao. get() resolves the database from its provider and
 * delegates to provideDatabase. provideDatabase throws NullPointerException if the module returns
 * null instead of a DAO.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.shelf.ShelfWithSubShelvesDao;
import com.lanlevio.lbo.db.MyDatabase;

public final class DatabaseProvider implements Provider<ShelfWithSubShelvesDao> {
    private final AppModule module;
    private final Provider<MyDatabase> provider;

    public DatabaseProvider(AppModule appModule, Provider<MyDatabase> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static DatabaseProvider create(AppModule appModule, Provider<MyDatabase> provider) {
        return new DatabaseProvider(appModule, provider);
    }

    public static ShelfWithSubShelvesDao provideDatabase(AppModule appModule, MyDatabase myDatabase) {
        return Preconditions.checkNotNull(appModule.provideShelfWithSubShelvesDao(myDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelfWithSubShelvesDao get() {
        // The database provider is asked on each call; this class holds no DAO.
        return provideDatabase(this.module, this.provider.get());
    }
}
