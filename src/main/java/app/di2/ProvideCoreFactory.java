/*
 * Supplies a DeleteAccountUseCase, built by AppModule from an app.datasource AccountDataSource.
 * Each get() fetches the data source from its provider and invokes the module again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.account2.DeleteAccountUseCase;
import app.datasource.AccountDataSource;

public final class ProvideCoreFactory implements Provider<DeleteAccountUseCase> {
  private final AppModule module;

  private final Provider<AccountDataSource> dependencyProvider;

  public ProvideCoreFactory(AppModule module, Provider<AccountDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideCoreFactory create(
      AppModule module, Provider<AccountDataSource> dependencyProvider) {
    return new ProvideCoreFactory(module, dependencyProvider);
  }

  public static DeleteAccountUseCase provideCore(
      AppModule module, AccountDataSource accountDataSource) {
    // The use case comes from provideDeleteAccountUseCase; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDeleteAccountUseCase(accountDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeleteAccountUseCase get() {
    // No use case is retained here between calls.
    return provideCore(module, dependencyProvider.get());
  }
}
