package app.di2;

import app.shelf.ShelfWithSubShelvesDao;
import com.lanlevio.lbo.db.MyDatabase;

/**
 * Supplies the ShelfWithSubShelvesDao that the module obtains from a MyDatabase.
 */
public final class DatabaseProvider implements gr.a_2<ShelfWithSubShelvesDao> {
    private final AppModule module;
    private final gr.a_2<MyDatabase> provider;

    public DatabaseProvider(AppModule appModule, gr.a_2<MyDatabase> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static DatabaseProvider create(AppModule appModule, gr.a_2<MyDatabase> provider) {
        return new DatabaseProvider(appModule, provider);
    }

    public static ShelfWithSubShelvesDao provideDatabase(AppModule appModule, MyDatabase myDatabase) {
        return ip.b_2.c(appModule.provideShelfWithSubShelvesDao(myDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelfWithSubShelvesDao get() {
        return provideDatabase(this.module, this.provider.get());
    }
}
