package app.di2;

import app.returnorder.ReturnOrderRemoteDataSource;
import app.returnorder.ReturnOrderRepository;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a ReturnOrderRepository. Its only input is a ReturnOrderRemoteDataSource, the type
 * ProvideStoreFactory supplies, and it is requested again on every get().
 */
public final class ProvideSyncFactory implements a_2<ReturnOrderRepository> {
  private final AppModule module;

  private final a_2<ReturnOrderRemoteDataSource> dataSourceProvider;

  public ProvideSyncFactory(AppModule module,
                            a_2<ReturnOrderRemoteDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReturnOrderRepository get() {
    return provideChecked(module, dataSourceProvider.get());
  }

  public static ProvideSyncFactory create(AppModule module,
      a_2<ReturnOrderRemoteDataSource> dataSourceProvider) {
    return new ProvideSyncFactory(module, dataSourceProvider);
  }

  public static ReturnOrderRepository provideChecked(AppModule module,
      ReturnOrderRemoteDataSource dataSource) {
    return b_2.c(module.provideReturnOrderRepository(dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
