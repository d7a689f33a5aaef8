/*
 * Supplies a CheckoutRemoteSource built by AppModule.provideCheckoutRemoteSource from a
 * CheckoutApi. get() takes one CheckoutApi from its Provider per call and delegates to the static
 * provideChecked, which throws NullPointerException when the module returns null.
 */
package app.di2;

import api.CheckoutApi;
import checkout.CheckoutRemoteSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideCryptoFactory implements Provider<CheckoutRemoteSource> {
  private final AppModule module;

  /**
   * Queried on every get(); this factory keeps no copy of the CheckoutApi.
   */
  private final Provider<CheckoutApi> paymentServiceProvider;

  public ProvideCryptoFactory(AppModule module, Provider<CheckoutApi> paymentServiceProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public CheckoutRemoteSource get() {
    return provideChecked(module, paymentServiceProvider.get());
  }

  public static ProvideCryptoFactory create(AppModule module,
      Provider<CheckoutApi> paymentServiceProvider) {
    return new ProvideCryptoFactory(module, paymentServiceProvider);
  }

  public static CheckoutRemoteSource provideChecked(AppModule module, CheckoutApi paymentService) {
    return Preconditions.checkNotNull(module.provideCheckoutRemoteSource(paymentService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
