/*
 * Supplies a SubShelfDao obtained from AppModule.provideSubShelfDao given a MyDatabase. get()
 * fetches the database from its Provider and passes it to the static provideChecked, whose null
 * check turns a missing DAO into a NullPointerException.
 */
package app.di2;

import app.shelf.SubShelfDao;
import com.lanlevio.lbo.db.MyDatabase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideDaoFactory implements Provider<SubShelfDao> {
  private final AppModule module;

  private final Provider<MyDatabase> databaseProvider;

  public ProvideDaoFactory(AppModule module, Provider<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SubShelfDao get() {
    // The database is requested on each call, so every SubShelfDao comes from whatever MyDatabase
    // the Provider returns at that moment.
    return provideChecked(module, databaseProvider.get());
  }

  public static ProvideDaoFactory create(AppModule module, Provider<MyDatabase> databaseProvider) {
    return new ProvideDaoFactory(module, databaseProvider);
  }

  public static SubShelfDao provideChecked(AppModule module, MyDatabase database) {
    return Preconditions.checkNotNull(module.provideSubShelfDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
