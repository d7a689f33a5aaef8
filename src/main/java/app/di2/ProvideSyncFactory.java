/*
 * Supplies a ReturnOrderRepository built by AppModule.provideReturnOrderRepository from a
 * ReturnOrderRemoteDataSource. get() fetches the data source from its Provider on each call and
 * delegates to the static provideChecked, which throws NullPointerException if the module returns
 * null.
 */
package app.di2;

import app.returnorder.ReturnOrderRemoteDataSource;
import app.returnorder.ReturnOrderRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideSyncFactory implements Provider<ReturnOrderRepository> {
  private final AppModule module;

  /**
   * A Provider of ReturnOrderRemoteDataSource, such as one made by ProvideStoreFactory. In that
   * case one get() here triggers that factory's API and session lookups as well.
   */
  private final Provider<ReturnOrderRemoteDataSource> dataSourceProvider;

  public ProvideSyncFactory(AppModule module,
                            Provider<ReturnOrderRemoteDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReturnOrderRepository get() {
    return provideChecked(module, dataSourceProvider.get());
  }

  public static ProvideSyncFactory create(AppModule module,
      Provider<ReturnOrderRemoteDataSource> dataSourceProvider) {
    return new ProvideSyncFactory(module, dataSourceProvider);
  }

  public static ReturnOrderRepository provideChecked(AppModule module,
      ReturnOrderRemoteDataSource dataSource) {
    return Preconditions.checkNotNull(module.provideReturnOrderRepository(dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
