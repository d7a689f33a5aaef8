package app.di2;

import api.AuthApi;
import app.auth.AuthenticationRemoteDataSource;

/**
 * Builds an AuthenticationRemoteDataSource from AuthApi. No instance is held, so each get() asks
 * the provider and calls module.provideAuthenticationRemoteDataSource again.
 */
public final class ProvideAuthenticationRemoteDataSourceFactory
    implements gr.a_2<AuthenticationRemoteDataSource> {
  private final AppModule module;

  private final gr.a_2<AuthApi> dependencyProvider;

  public ProvideAuthenticationRemoteDataSourceFactory(
      AppModule module, gr.a_2<AuthApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAuthenticationRemoteDataSourceFactory create(
      AppModule module, gr.a_2<AuthApi> dependencyProvider) {
    return new ProvideAuthenticationRemoteDataSourceFactory(module, dependencyProvider);
  }

  public static AuthenticationRemoteDataSource provideAuthenticationRemoteDataSource(
      AppModule module, AuthApi authApi) {
    return ip.b_2.c(
        module.provideAuthenticationRemoteDataSource(authApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthenticationRemoteDataSource get() {
    return provideAuthenticationRemoteDataSource(module, dependencyProvider.get());
  }
}
