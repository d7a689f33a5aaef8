/*
 * Produces an AccountRepository by handing an AccountApi to AppModule; each get() fetches the API
 * from its provider and calls the module method afresh.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import account.repository.AccountRepository;
import api.AccountApi;

public final class ProvideAccountRepositoryFactory implements Provider<AccountRepository> {
  private final AppModule module;

  private final Provider<AccountApi> dependencyProvider;

  public ProvideAccountRepositoryFactory(AppModule module, Provider<AccountApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAccountRepositoryFactory create(
      AppModule module, Provider<AccountApi> dependencyProvider) {
    return new ProvideAccountRepositoryFactory(module, dependencyProvider);
  }

  /**
   * This method is static so code that already holds an AccountApi can build a repository without
   * a provider; a null from the module throws NullPointerException with the message below.
   */
  public static AccountRepository provideAccountRepository(AppModule module, AccountApi accountApi) {
    return Preconditions.checkNotNull(
        module.provideAccountRepository(accountApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, dependencyProvider.get());
  }
}
