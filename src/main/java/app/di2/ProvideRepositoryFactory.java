package app.di2;

import app.auth.AuthenticationRemoteDataSource;
import app.auth.LoginUseCase;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a LoginUseCase that AppModule builds from an AuthenticationRemoteDataSource and a
 * SessionManager2.
 */
public final class ProvideRepositoryFactory implements a_2<LoginUseCase> {
  private final AppModule module;

  private final a_2<AuthenticationRemoteDataSource> dataSourceProvider;

  private final a_2<SessionManager2> managerProvider;

  public ProvideRepositoryFactory(AppModule module,
                                  a_2<AuthenticationRemoteDataSource> dataSourceProvider,
                                  a_2<SessionManager2> managerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public LoginUseCase get() {
    // If the data-source provider throws, the SessionManager2 provider is never asked and
    // provideLoginUseCase is not reached.
    return provideChecked(module, dataSourceProvider.get(), managerProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      a_2<AuthenticationRemoteDataSource> dataSourceProvider,
      a_2<SessionManager2> managerProvider) {
    return new ProvideRepositoryFactory(module, dataSourceProvider, managerProvider);
  }

  public static LoginUseCase provideChecked(AppModule module,
      AuthenticationRemoteDataSource dataSource, SessionManager2 manager) {
    return b_2.c(module.provideLoginUseCase(dataSource, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
