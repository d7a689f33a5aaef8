/*
 * Supplies a CreditCardRemoteSource. Each get() fetches a CardApi from the provider and passes it
 * through the static method to AppModule.provideCreditCardRemoteSource, which rejects a null
 * result with a NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.CardApi;

import creditcard.CreditCardRemoteSource;

public final class ProvidesCreditCardRemoteSourceFactory implements Provider<CreditCardRemoteSource> {
  private final AppModule module;

  private final Provider<CardApi> remoteProvider;

  public ProvidesCreditCardRemoteSourceFactory(AppModule module, Provider<CardApi> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public CreditCardRemoteSource get() {
    // The CardApi provider is queried on every call, and the module wraps the result in a new
    // remote source each time.
    return provideCreditCardRemoteSource(module, remoteProvider.get());
  }

  public static ProvidesCreditCardRemoteSourceFactory create(AppModule module,
      Provider<CardApi> remoteProvider) {
    return new ProvidesCreditCardRemoteSourceFactory(module, remoteProvider);
  }

  public static CreditCardRemoteSource provideCreditCardRemoteSource(AppModule instance, CardApi remote) {
    return Preconditions.checkNotNull(instance.provideCreditCardRemoteSource(remote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
