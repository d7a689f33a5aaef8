/*
 * Supplies a CheckoutRepository built by AppModule.provideCheckoutRepository from a
 * CheckoutRemoteSource and a SessionManager2. get() reads both Providers in that order and passes
 * the values to the static provideChecked, which throws NullPointerException if the module returns
 * null. No result is stored, so each get() builds through the module again.
 */
package app.di2;

import checkout.CheckoutRemoteSource;
import checkout.CheckoutRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideCipherFactory implements Provider<CheckoutRepository> {
  private final AppModule module;

  private final Provider<CheckoutRemoteSource> paymentRemoteDataSourceProvider;

  private final Provider<SessionManager2> authProvider;

  public ProvideCipherFactory(AppModule module,
                              Provider<CheckoutRemoteSource> paymentRemoteDataSourceProvider,
                              Provider<SessionManager2> authProvider) {
    this.module = module;
    this.paymentRemoteDataSourceProvider = paymentRemoteDataSourceProvider;
    this.authProvider = authProvider;
  }

  @Override
  public CheckoutRepository get() {
    return provideChecked(module, paymentRemoteDataSourceProvider.get(), authProvider.get());
  }

  public static ProvideCipherFactory create(AppModule module,
      Provider<CheckoutRemoteSource> paymentRemoteDataSourceProvider,
      Provider<SessionManager2> authProvider) {
    return new ProvideCipherFactory(module, paymentRemoteDataSourceProvider, authProvider);
  }

  public static CheckoutRepository provideChecked(AppModule module,
      CheckoutRemoteSource paymentRemoteDataSource, SessionManager2 auth) {
    // Both arguments come straight from the caller. If the module returns null, the fixed message
    // goes into the NullPointerException.
    return Preconditions.checkNotNull(module.provideCheckoutRepository(paymentRemoteDataSource, auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
