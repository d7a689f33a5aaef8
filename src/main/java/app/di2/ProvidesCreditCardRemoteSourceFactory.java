package app.di2;

import api.CardApi;

import creditcard.CreditCardRemoteSource;

/**
 * Yields a CreditCardRemoteSource built by AppModule from a CardApi. Nothing here caches it.
 */
public final class ProvidesCreditCardRemoteSourceFactory implements gr.a_2<CreditCardRemoteSource> {
  private final AppModule module;

  private final gr.a_2<CardApi> remoteProvider;

  public ProvidesCreditCardRemoteSourceFactory(AppModule module, gr.a_2<CardApi> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public CreditCardRemoteSource get() {
    // The CardApi is fetched again and a new source is built on each call.
    return provideCreditCardRemoteSource(module, remoteProvider.get());
  }

  public static ProvidesCreditCardRemoteSourceFactory create(AppModule module,
      gr.a_2<CardApi> remoteProvider) {
    return new ProvidesCreditCardRemoteSourceFactory(module, remoteProvider);
  }

  public static CreditCardRemoteSource provideCreditCardRemoteSource(AppModule instance, CardApi remote) {
    return ip.b_2.c(instance.provideCreditCardRemoteSource(remote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
