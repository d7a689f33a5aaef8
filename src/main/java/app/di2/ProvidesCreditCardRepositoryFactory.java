/*
 * Supplies a CreditCardRepository. get() asks the held provider for a CreditCardRemoteSource, and
 * the static method passes it to AppModule.provideCreditCardRepository, which adds the IO
 * dispatcher. A null result raises a NullPointerException carrying the message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import creditcard.CreditCardRemoteSource;
import creditcard.CreditCardRepository;

public final class ProvidesCreditCardRepositoryFactory implements Provider<CreditCardRepository> {
  private final AppModule module;

  private final Provider<CreditCardRemoteSource> remoteSourceProvider;

  public ProvidesCreditCardRepositoryFactory(AppModule module, Provider<CreditCardRemoteSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CreditCardRepository get() {
    // Each call produces a new repository, because the module constructs one per call.
    return provideCreditCardRepository(module, remoteSourceProvider.get());
  }

  public static ProvidesCreditCardRepositoryFactory create(AppModule module,
      Provider<CreditCardRemoteSource> remoteSourceProvider) {
    return new ProvidesCreditCardRepositoryFactory(module, remoteSourceProvider);
  }

  public static CreditCardRepository provideCreditCardRepository(AppModule instance,
      CreditCardRemoteSource creditCardRemoteSource) {
    return Preconditions.checkNotNull(instance.provideCreditCardRepository(creditCardRemoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
