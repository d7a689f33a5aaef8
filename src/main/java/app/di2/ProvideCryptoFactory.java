package app.di2;

import api.CheckoutApi;
import checkout.CheckoutRemoteSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a CheckoutRemoteSource from a CheckoutApi. ProvideCipherFactory takes this type as the
 * first input of provideCheckoutRepository.
 */
public final class ProvideCryptoFactory implements a_2<CheckoutRemoteSource> {
  private final AppModule module;

  private final a_2<CheckoutApi> paymentServiceProvider;

  public ProvideCryptoFactory(AppModule module, a_2<CheckoutApi> paymentServiceProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public CheckoutRemoteSource get() {
    return provideChecked(module, paymentServiceProvider.get());
  }

  public static ProvideCryptoFactory create(AppModule module,
      a_2<CheckoutApi> paymentServiceProvider) {
    return new ProvideCryptoFactory(module, paymentServiceProvider);
  }

  public static CheckoutRemoteSource provideChecked(AppModule module, CheckoutApi paymentService) {
    return b_2.c(module.provideCheckoutRemoteSource(paymentService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
