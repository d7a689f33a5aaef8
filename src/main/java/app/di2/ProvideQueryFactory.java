package app.di2;

import app.shelf.ShelfDao;
import com.lanlevio.lbo.db.MyDatabase;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a ShelfDao from the MyDatabase source, as ProvideDaoFactory does for SubShelfDao. Each
 * get() asks the database source again.
 */
public final class ProvideQueryFactory implements a_2<ShelfDao> {
  private final AppModule module;

  private final a_2<MyDatabase> databaseProvider;

  public ProvideQueryFactory(AppModule module, a_2<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShelfDao get() {
    return provideChecked(module, databaseProvider.get());
  }

  public static ProvideQueryFactory create(AppModule module, a_2<MyDatabase> databaseProvider) {
    return new ProvideQueryFactory(module, databaseProvider);
  }

  public static ShelfDao provideChecked(AppModule module, MyDatabase database) {
    return b_2.c(module.provideShelfDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
