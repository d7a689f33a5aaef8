package app.di2;

import checkout.CheckoutRemoteSource;
import checkout.CheckoutRepository;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a CheckoutRepository from a CheckoutRemoteSource and a SessionManager2.
 */
public final class ProvideCipherFactory implements a_2<CheckoutRepository> {
  private final AppModule module;

  private final a_2<CheckoutRemoteSource> paymentRemoteDataSourceProvider;

  private final a_2<SessionManager2> authProvider;

  public ProvideCipherFactory(AppModule module,
                              a_2<CheckoutRemoteSource> paymentRemoteDataSourceProvider,
                              a_2<SessionManager2> authProvider) {
    this.module = module;
    this.paymentRemoteDataSourceProvider = paymentRemoteDataSourceProvider;
    this.authProvider = authProvider;
  }

  @Override
  public CheckoutRepository get() {
    // CheckoutRemoteSource is requested first. If that source throws, the SessionManager2 source
    // is not asked and nothing is built.
    return provideChecked(module, paymentRemoteDataSourceProvider.get(), authProvider.get());
  }

  public static ProvideCipherFactory create(AppModule module,
      a_2<CheckoutRemoteSource> paymentRemoteDataSourceProvider,
      a_2<SessionManager2> authProvider) {
    return new ProvideCipherFactory(module, paymentRemoteDataSourceProvider, authProvider);
  }

  public static CheckoutRepository provideChecked(AppModule module,
      CheckoutRemoteSource paymentRemoteDataSource, SessionManager2 auth) {
    return b_2.c(module.provideCheckoutRepository(paymentRemoteDataSource, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
