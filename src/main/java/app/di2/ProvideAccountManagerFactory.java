package app.di2;

import accountmanager.AccountManager;
import app.datasource.AccountDataSource;

/**
 * Takes the app.datasource AccountDataSource, the same type ProvideCoreFactory uses, plus the
 * session manager. No AccountManager is held between calls.
 */
public final class ProvideAccountManagerFactory implements gr.a_2<AccountManager> {
  private final AppModule module;

  private final gr.a_2<AccountDataSource> dependencyProvider;

  private final gr.a_2<SessionManager2> secondDependencyProvider;

  /**
   * Providers are stored without null checks. A null one only fails with a NullPointerException
   * when get() first runs.
   */
  public ProvideAccountManagerFactory(
      AppModule module,
      gr.a_2<AccountDataSource> dependencyProvider,
      gr.a_2<SessionManager2> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideAccountManagerFactory create(
      AppModule module,
      gr.a_2<AccountDataSource> dependencyProvider,
      gr.a_2<SessionManager2> secondDependencyProvider) {
    return new ProvideAccountManagerFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static AccountManager provideAccountManager(
      AppModule module, AccountDataSource accountDataSource, SessionManager2 sessionManager) {
    return ip.b_2.c(
        module.provideAccountManager(accountDataSource, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
