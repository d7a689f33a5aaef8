package app.di2;

import app.shelf.SubShelfDao;
import com.lanlevio.lbo.db.MyDatabase;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a SubShelfDao from the MyDatabase source. A null module or provider is not rejected
 * here; it only fails with NullPointerException on get().
 */
public final class ProvideDaoFactory implements a_2<SubShelfDao> {
  private final AppModule module;

  private final a_2<MyDatabase> databaseProvider;

  public ProvideDaoFactory(AppModule module, a_2<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SubShelfDao get() {
    return provideChecked(module, databaseProvider.get());
  }

  public static ProvideDaoFactory create(AppModule module, a_2<MyDatabase> databaseProvider) {
    return new ProvideDaoFactory(module, databaseProvider);
  }

  public static SubShelfDao provideChecked(AppModule module, MyDatabase database) {
    return b_2.c(module.provideSubShelfDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
