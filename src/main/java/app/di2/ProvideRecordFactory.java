/*
 * Supplies a SocialConnectUseCase, built by AppModule from a SocialConnectRemoteDataSource and a
 * SessionManager2. The remote data source is the type that ProvideTrackerFactory returns. get()
 * asks for the data source, then the session manager, then calls the module, and keeps no result
 * between calls.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import social.connect.SocialConnectRemoteDataSource;
import social.connect.SocialConnectUseCase;

public final class ProvideRecordFactory implements Provider<SocialConnectUseCase> {
  private final AppModule module;

  private final Provider<SocialConnectRemoteDataSource> dependencyProvider;

  private final Provider<SessionManager2> secondDependencyProvider;

  public ProvideRecordFactory(
      AppModule module,
      Provider<SocialConnectRemoteDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideRecordFactory create(
      AppModule module,
      Provider<SocialConnectRemoteDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider) {
    return new ProvideRecordFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static SocialConnectUseCase provideRecord(
      AppModule module,
      SocialConnectRemoteDataSource socialConnectRemoteDataSource,
      SessionManager2 sessionManager) {
    // The static method runs the same module call for callers that already hold both inputs; null
    // from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSocialConnectUseCase(socialConnectRemoteDataSource, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialConnectUseCase get() {
    // Arguments are evaluated left to right, so a failure while fetching the data source skips the
    // session manager.
    return provideRecord(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
