/*
 * Supplies a WishRepository built by AppModule.provideWishRepository from a WishRemoteDataSource,
 * a WishLocalDataSource and a SessionManager2. get() pulls one value from each Provider and
 * delegates to the static provideChecked, which throws NullPointerException if the module returns
 * null. The factory holds only its providers, so each get() builds afresh unless those providers
 * or the module reuse instances.
 */
package app.di2;

import app.wish.WishLocalDataSource;
import app.wish.WishRemoteDataSource;
import app.wish.WishRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideBillingFactory implements Provider<WishRepository> {
  private final AppModule module;

  private final Provider<WishRemoteDataSource> dataSourceProvider;

  private final Provider<WishLocalDataSource> localDataSourceProvider;

  private final Provider<SessionManager2> authProvider;

  public ProvideBillingFactory(AppModule module, Provider<WishRemoteDataSource> dataSourceProvider,
      Provider<WishLocalDataSource> localDataSourceProvider,
      Provider<SessionManager2> authProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.authProvider = authProvider;
  }

  @Override
  public WishRepository get() {
    // Arguments are fetched left to right (remote, local, session), so all three dependencies
    // exist before the module method runs.
    return provideChecked(module, dataSourceProvider.get(), localDataSourceProvider.get(), authProvider.get());
  }

  public static ProvideBillingFactory create(AppModule module,
      Provider<WishRemoteDataSource> dataSourceProvider,
      Provider<WishLocalDataSource> localDataSourceProvider,
      Provider<SessionManager2> authProvider) {
    return new ProvideBillingFactory(module, dataSourceProvider, localDataSourceProvider, authProvider);
  }

  public static WishRepository provideChecked(AppModule module,
      WishRemoteDataSource dataSource, WishLocalDataSource localDataSource,
      SessionManager2 auth) {
    return Preconditions.checkNotNull(module.provideWishRepository(dataSource, localDataSource, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
