package app.di2;

import app.wish.WishLocalDataSource;
import app.wish.WishRemoteDataSource;
import app.wish.WishRepository;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a WishRepository from the remote wish source, the local wish source and a
 * SessionManager2.
 */
public final class ProvideBillingFactory implements a_2<WishRepository> {
  private final AppModule module;

  private final a_2<WishRemoteDataSource> dataSourceProvider;

  private final a_2<WishLocalDataSource> localDataSourceProvider;

  private final a_2<SessionManager2> authProvider;

  public ProvideBillingFactory(AppModule module, a_2<WishRemoteDataSource> dataSourceProvider,
      a_2<WishLocalDataSource> localDataSourceProvider,
      a_2<SessionManager2> authProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.authProvider = authProvider;
  }

  @Override
  public WishRepository get() {
    // Requests go in this order: remote source, local source, then SessionManager2. An exception
    // from any one skips those after it and provideWishRepository.
    return provideChecked(module, dataSourceProvider.get(), localDataSourceProvider.get(), authProvider.get());
  }

  public static ProvideBillingFactory create(AppModule module,
      a_2<WishRemoteDataSource> dataSourceProvider,
      a_2<WishLocalDataSource> localDataSourceProvider,
      a_2<SessionManager2> authProvider) {
    return new ProvideBillingFactory(module, dataSourceProvider, localDataSourceProvider, authProvider);
  }

  public static WishRepository provideChecked(AppModule module,
      WishRemoteDataSource dataSource, WishLocalDataSource localDataSource,
      SessionManager2 auth) {
    return b_2.c(module.provideWishRepository(dataSource, localDataSource, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
