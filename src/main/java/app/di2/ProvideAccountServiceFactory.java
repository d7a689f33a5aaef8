/*
 * Supplies an account.repository.AccountDataSource by combining an AccountRepository and a
 * SessionManager2 through AppModule's provideAccountService. Its type comes from
 * account.repository, not from the app.datasource AccountDataSource that other providers in this
 * package consume, so the two are distinct types and not interchangeable.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import account.repository.AccountDataSource;
import account.repository.AccountRepository;

public final class ProvideAccountServiceFactory implements Provider<AccountDataSource> {
  private final AppModule module;

  private final Provider<AccountRepository> dependencyProvider;

  private final Provider<SessionManager2> secondDependencyProvider;

  public ProvideAccountServiceFactory(
      AppModule module,
      Provider<AccountRepository> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideAccountServiceFactory create(
      AppModule module,
      Provider<AccountRepository> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    return new ProvideAccountServiceFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static AccountDataSource provideAccountService(
      AppModule module, AccountRepository accountRepository, SessionManager2 sessionManager) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAccountService(accountRepository, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountDataSource get() {
    // The repository is fetched before the session manager; if fetching the repository fails, the
    // session manager provider is left untouched.
    return provideAccountService(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
