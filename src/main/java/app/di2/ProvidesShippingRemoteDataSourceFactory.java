/*
 * Supplies a ShippingRemoteDataSource. get() pulls a ShippingApi from the provider, and the static
 * method hands it to AppModule.provideShippingRemoteDataSource. A NullPointerException with the
 * message is thrown if the module returns null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ShippingApi;

import shipping.ShippingRemoteDataSource;

public final class ProvidesShippingRemoteDataSourceFactory implements Provider<ShippingRemoteDataSource> {
  private final AppModule module;

  private final Provider<ShippingApi> providerProvider;

  public ProvidesShippingRemoteDataSourceFactory(AppModule module, Provider<ShippingApi> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  @Override
  public ShippingRemoteDataSource get() {
    // A new remote source is built on each call, since the module constructs one every time.
    return provideShippingRemoteDataSource(module, providerProvider.get());
  }

  public static ProvidesShippingRemoteDataSourceFactory create(AppModule module,
      Provider<ShippingApi> provider) {
    return new ProvidesShippingRemoteDataSourceFactory(module, provider);
  }

  public static ShippingRemoteDataSource provideShippingRemoteDataSource(AppModule instance,
      ShippingApi provider) {
    return Preconditions.checkNotNull(instance.provideShippingRemoteDataSource(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
