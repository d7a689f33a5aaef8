package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.shelf.ShelfDao;
import app.shelf.ShelfWithSubShelvesDao;
import app.shelf.SubShelfDao;
import app.sync.ContentSync;

/**
 * Supplies the ContentSync that the module builds from the shelf, sub-shelf and
 * shelf-with-sub-shelves DAOs.
 */
public final class StorageProvider implements Provider<ContentSync> {
    private final AppModule module;
    private final Provider<ShelfDao> provider;
    private final Provider<SubShelfDao> secondProvider;
    private final Provider<ShelfWithSubShelvesDao> thirdProvider;

    public StorageProvider(AppModule appModule, Provider<ShelfDao> provider, Provider<SubShelfDao> provider2, Provider<ShelfWithSubShelvesDao> provider3) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static StorageProvider create(AppModule appModule, Provider<ShelfDao> provider, Provider<SubShelfDao> provider2, Provider<ShelfWithSubShelvesDao> provider3) {
        return new StorageProvider(appModule, provider, provider2, provider3);
    }

    /**
     * Argument order matches the module method: ShelfDao, SubShelfDao, then
     * ShelfWithSubShelvesDao.
     */
    public static ContentSync provideStorage(AppModule appModule, ShelfDao shelfDao, SubShelfDao subShelfDao, ShelfWithSubShelvesDao shelfWithSubShelvesDao) {
        return Preconditions.checkNotNull(appModule.provideContentSync(shelfDao, subShelfDao, shelfWithSubShelvesDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContentSync get() {
        return provideStorage(this.module, this.provider.get(), this.secondProvider.get(), this.thirdProvider.get());
    }
}
