/*
 * Builds an AccountManager from an app.datasource AccountDataSource and a SessionManager2 by
 * passing both to AppModule. Java evaluates arguments left to right, so get() resolves the data
 * source first and the session manager second before it calls the module. Nothing is cached
 * between calls.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import account.AccountManager;
import app.datasource.AccountDataSource;

public final class ProvideAccountManagerFactory implements Provider<AccountManager> {
  private final AppModule module;

  private final Provider<AccountDataSource> dependencyProvider;

  private final Provider<SessionManager2> secondDependencyProvider;

  public ProvideAccountManagerFactory(
      AppModule module,
      Provider<AccountDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideAccountManagerFactory create(
      AppModule module,
      Provider<AccountDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    return new ProvideAccountManagerFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static AccountManager provideAccountManager(
      AppModule module, AccountDataSource accountDataSource, SessionManager2 sessionManager) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below, so neither this method nor get() returns null.
    return Preconditions.checkNotNull(
        module.provideAccountManager(accountDataSource, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountManager get() {
    // If the first provider throws, the second is not consulted and the module is not called.
    return provideAccountManager(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
