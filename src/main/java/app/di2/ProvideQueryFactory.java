/*
 * Supplies a ShelfDao from AppModule.provideShelfDao given a MyDatabase. get() fetches the
 * database from its Provider and hands it to the static provideChecked, which throws
 * NullPointerException if the module yields no DAO.
 */
package app.di2;

import app.shelf.ShelfDao;
import com.lanlevio.lbo.db.MyDatabase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideQueryFactory implements Provider<ShelfDao> {
  private final AppModule module;

  /**
   * Requested once per get(); the factory holds no database reference itself.
   */
  private final Provider<MyDatabase> databaseProvider;

  public ProvideQueryFactory(AppModule module, Provider<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShelfDao get() {
    return provideChecked(module, databaseProvider.get());
  }

  public static ProvideQueryFactory create(AppModule module, Provider<MyDatabase> databaseProvider) {
    return new ProvideQueryFactory(module, databaseProvider);
  }

  public static ShelfDao provideChecked(AppModule module, MyDatabase database) {
    return Preconditions.checkNotNull(module.provideShelfDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
