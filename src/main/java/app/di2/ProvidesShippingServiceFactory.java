/*
 * Supplies a ShippingService from two providers. get() fetches a ShippingRemoteDataSource and a
 * SessionManager2, then the static method passes both with the module to
 * AppModule.provideShippingService. That method builds a ShippingRepositoryImpl with the IO
 * dispatcher, and a null result raises a NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import shipping.ShippingRemoteDataSource;
import shipping.ShippingService;

public final class ProvidesShippingServiceFactory implements Provider<ShippingService> {
  private final AppModule module;

  private final Provider<ShippingRemoteDataSource> remoteDataSourceProvider2;

  private final Provider<SessionManager2> sessionManagerProvider2;

  public ProvidesShippingServiceFactory(AppModule module,
      Provider<ShippingRemoteDataSource> remoteDataSourceProvider2,
      Provider<SessionManager2> sessionManagerProvider2) {
    this.module = module;
    this.remoteDataSourceProvider2 = remoteDataSourceProvider2;
    this.sessionManagerProvider2 = sessionManagerProvider2;
  }

  @Override
  public ShippingService get() {
    // Java evaluates arguments left to right, so on each call the remote source provider is asked
    // before the session manager provider. Each call yields a new service.
    return provideShippingService(module, remoteDataSourceProvider2.get(), sessionManagerProvider2.get());
  }

  public static ProvidesShippingServiceFactory create(AppModule module,
      Provider<ShippingRemoteDataSource> remoteDataSourceProvider2,
      Provider<SessionManager2> sessionManagerProvider2) {
    return new ProvidesShippingServiceFactory(module, remoteDataSourceProvider2, sessionManagerProvider2);
  }

  public static ShippingService provideShippingService(AppModule instance,
      ShippingRemoteDataSource remoteDataSource2, SessionManager2 sessionManager2) {
    // The module's result is passed to Preconditions.checkNotNull together with the non-null
    // message, and the value that call returns is the result.
    return Preconditions.checkNotNull(instance.provideShippingService(remoteDataSource2, sessionManager2), "Cannot return null from a non-@Nullable @Provides method");
  }
}
