package app.di2;

import account.repository.AccountRepository;
import api.AccountApi;

/**
 * Builds an AccountRepository from the AccountApi. That repository feeds
 * ProvideAccountServiceFactory. No repository is held, so each get() repeats the module call.
 */
public final class ProvideAccountRepositoryFactory implements gr.a_2<AccountRepository> {
  private final AppModule module;

  private final gr.a_2<AccountApi> dependencyProvider;

  public ProvideAccountRepositoryFactory(AppModule module, gr.a_2<AccountApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAccountRepositoryFactory create(
      AppModule module, gr.a_2<AccountApi> dependencyProvider) {
    return new ProvideAccountRepositoryFactory(module, dependencyProvider);
  }

  public static AccountRepository provideAccountRepository(AppModule module, AccountApi accountApi) {
    return ip.b_2.c(
        module.provideAccountRepository(accountApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, dependencyProvider.get());
  }
}
