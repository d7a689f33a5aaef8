/*
 * Supplies a LoginUseCase built by AppModule.provideLoginUseCase from an
 * AuthenticationRemoteDataSource and a SessionManager2. get() reads both Providers, data source
 * first, and passes them to the static provideChecked, which throws NullPointerException if the
 * module returns null. The factory keeps no LoginUseCase, so each get() builds through the module
 * again.
 */
package app.di2;

import app.auth.AuthenticationRemoteDataSource;
import app.auth.LoginUseCase;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideRepositoryFactory implements Provider<LoginUseCase> {
  private final AppModule module;

  private final Provider<AuthenticationRemoteDataSource> dataSourceProvider;

  /**
   * Source of the SessionManager2 the use case receives. Whether logins share one session depends
   * on what this provider returns.
   */
  private final Provider<SessionManager2> managerProvider;

  public ProvideRepositoryFactory(AppModule module,
                                  Provider<AuthenticationRemoteDataSource> dataSourceProvider,
                                  Provider<SessionManager2> managerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public LoginUseCase get() {
    return provideChecked(module, dataSourceProvider.get(), managerProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      Provider<AuthenticationRemoteDataSource> dataSourceProvider,
      Provider<SessionManager2> managerProvider) {
    return new ProvideRepositoryFactory(module, dataSourceProvider, managerProvider);
  }

  public static LoginUseCase provideChecked(AppModule module,
      AuthenticationRemoteDataSource dataSource, SessionManager2 manager) {
    return Preconditions.checkNotNull(module.provideLoginUseCase(dataSource, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
