package app.di2;

import app.order.data.OrderRemoteDataSource;
import app.order.data.OrderRepository;

/**
 * Yields an OrderRepository built by AppModule.provideOrderRepository from an
 * OrderRemoteDataSource.
 */
public final class ProvidesOrderRepositoryFactory implements gr.a_2<OrderRepository> {
  private final AppModule module;

  private final gr.a_2<OrderRemoteDataSource> orderRemoteDataSourceProvider;

  public ProvidesOrderRepositoryFactory(AppModule module,
      gr.a_2<OrderRemoteDataSource> orderRemoteDataSourceProvider) {
    this.module = module;
    this.orderRemoteDataSourceProvider = orderRemoteDataSourceProvider;
  }

  @Override
  public OrderRepository get() {
    // Each call fetches the data source again and builds a fresh repository. Any sharing comes
    // from the supplied source, not from this class.
    return provideOrderRepository(module, orderRemoteDataSourceProvider.get());
  }

  public static ProvidesOrderRepositoryFactory create(AppModule module,
      gr.a_2<OrderRemoteDataSource> orderRemoteDataSourceProvider) {
    return new ProvidesOrderRepositoryFactory(module, orderRemoteDataSourceProvider);
  }

  public static OrderRepository provideOrderRepository(AppModule instance,
      OrderRemoteDataSource orderRemoteDataSource) {
    return ip.b_2.c(instance.provideOrderRepository(orderRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
