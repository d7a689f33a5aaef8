package app.di2;

import creditcard.CreditCardRemoteSource;
import creditcard.CreditCardRepository;

/**
 * Yields a CreditCardRepository that AppModule builds from a CreditCardRemoteSource. This class
 * keeps no instance between calls.
 */
public final class ProvidesCreditCardRepositoryFactory implements gr.a_2<CreditCardRepository> {
  private final AppModule module;

  private final gr.a_2<CreditCardRemoteSource> remoteSourceProvider;

  public ProvidesCreditCardRepositoryFactory(AppModule module, gr.a_2<CreditCardRemoteSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CreditCardRepository get() {
    // The remote source is fetched again, and a new repository built, each time this is called.
    return provideCreditCardRepository(module, remoteSourceProvider.get());
  }

  public static ProvidesCreditCardRepositoryFactory create(AppModule module,
      gr.a_2<CreditCardRemoteSource> remoteSourceProvider) {
    return new ProvidesCreditCardRepositoryFactory(module, remoteSourceProvider);
  }

  public static CreditCardRepository provideCreditCardRepository(AppModule instance,
      CreditCardRemoteSource creditCardRemoteSource) {
    return ip.b_2.c(instance.provideCreditCardRepository(creditCardRemoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
