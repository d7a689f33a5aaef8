/*
 * Supplies an OrderRepository. get() reads an OrderRemoteDataSource from the provider and routes
 * it through the static method into AppModule.provideOrderRepository, which pairs it with the IO
 * dispatcher. A null from the module becomes a NullPointerException with the message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.order.data.OrderRemoteDataSource;
import app.order.data.OrderRepository;

public final class ProvidesOrderRepositoryFactory implements Provider<OrderRepository> {
  private final AppModule module;

  private final Provider<OrderRemoteDataSource> orderRemoteDataSourceProvider;

  public ProvidesOrderRepositoryFactory(AppModule module,
      Provider<OrderRemoteDataSource> orderRemoteDataSourceProvider) {
    this.module = module;
    this.orderRemoteDataSourceProvider = orderRemoteDataSourceProvider;
  }

  @Override
  public OrderRepository get() {
    return provideOrderRepository(module, orderRemoteDataSourceProvider.get());
  }

  public static ProvidesOrderRepositoryFactory create(AppModule module,
      Provider<OrderRemoteDataSource> orderRemoteDataSourceProvider) {
    return new ProvidesOrderRepositoryFactory(module, orderRemoteDataSourceProvider);
  }

  /**
   * Callers that already hold an OrderRemoteDataSource can use this method directly and skip the
   * provider; it still goes through the same null check.
   */
  public static OrderRepository provideOrderRepository(AppModule instance,
      OrderRemoteDataSource orderRemoteDataSource) {
    return Preconditions.checkNotNull(instance.provideOrderRepository(orderRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
