/*
 * Hands out the MyDatabase that AppModule builds, with no inputs beyond the module; each get()
 * calls the module method again rather than keeping a result.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.lanlevio.lbo.db.MyDatabase;

public final class MyDatabaseFactory implements Provider<MyDatabase> {
  private final AppModule module;

  public MyDatabaseFactory(AppModule module) {
    this.module = module;
  }

  public static MyDatabaseFactory create(AppModule module) {
    return new MyDatabaseFactory(module);
  }

  public static MyDatabase provideDatabase(AppModule module) {
    // A null database triggers a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MyDatabase get() {
    return provideDatabase(module);
  }
}
