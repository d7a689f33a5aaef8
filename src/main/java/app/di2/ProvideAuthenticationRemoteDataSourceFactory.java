/*
 * Wraps an AuthApi into an AuthenticationRemoteDataSource by way of AppModule. get() fetches the
 * API from its provider and calls the module anew each time, keeping no reference to earlier
 * results.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.AuthApi;
import app.auth.AuthenticationRemoteDataSource;

public final class ProvideAuthenticationRemoteDataSourceFactory
    implements Provider<AuthenticationRemoteDataSource> {
  private final AppModule module;

  private final Provider<AuthApi> dependencyProvider;

  public ProvideAuthenticationRemoteDataSourceFactory(
      AppModule module, Provider<AuthApi> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAuthenticationRemoteDataSourceFactory create(
      AppModule module, Provider<AuthApi> dependencyProvider) {
    return new ProvideAuthenticationRemoteDataSourceFactory(module, dependencyProvider);
  }

  public static AuthenticationRemoteDataSource provideAuthenticationRemoteDataSource(
      AppModule module, AuthApi authApi) {
    // This method is static so a caller that already holds an AuthApi can build the data source
    // directly; null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAuthenticationRemoteDataSource(authApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthenticationRemoteDataSource get() {
    return provideAuthenticationRemoteDataSource(module, dependencyProvider.get());
  }
}
