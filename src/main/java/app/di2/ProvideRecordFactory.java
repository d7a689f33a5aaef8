package app.di2;

import social.connect.SocialConnectRemoteDataSource;
import social.connect.SocialConnectUseCase;

/**
 * Builds a SocialConnectUseCase from the SocialConnectRemoteDataSource made by
 * ProvideTrackerFactory and the session manager. The module is called anew on every get().
 */
public final class ProvideRecordFactory implements gr.a_2<SocialConnectUseCase> {
  private final AppModule module;

  private final gr.a_2<SocialConnectRemoteDataSource> dependencyProvider;

  private final gr.a_2<SessionManager2> secondDependencyProvider;

  public ProvideRecordFactory(
      AppModule module,
      gr.a_2<SocialConnectRemoteDataSource> dependencyProvider,
      gr.a_2<SessionManager2> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideRecordFactory create(
      AppModule module,
      gr.a_2<SocialConnectRemoteDataSource> dependencyProvider,
      gr.a_2<SessionManager2> secondDependencyProvider) {
    return new ProvideRecordFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static SocialConnectUseCase provideRecord(
      AppModule module,
      SocialConnectRemoteDataSource socialConnectRemoteDataSource,
      SessionManager2 sessionManager) {
    return ip.b_2.c(
        module.provideRecord(socialConnectRemoteDataSource, sessionManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialConnectUseCase get() {
    // The data source is fetched before the session manager. If the first provider throws, the
    // second is never asked.
    return provideRecord(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
