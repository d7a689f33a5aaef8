/*
 * Feeds a SocialConnectApi and a Crashlytics instance into AppModule's
 * provideSocialConnectRemoteDataSource and hands back the result. get() resolves the API before
 * the Crashlytics instance. The static provideTracker lets a caller that already holds both skip
 * the providers.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.SocialConnectApi;
import social.connect.SocialConnectRemoteDataSource;

/**
 * Builds a SocialConnectRemoteDataSource from the API and the FirebaseCrashlytics object. It calls
 * the module afresh on every get(), and that result is what ProvideRecordFactory consumes.
 */
public final class ProvideTrackerFactory implements Provider<SocialConnectRemoteDataSource> {
  private final AppModule module;

  private final Provider<SocialConnectApi> dependencyProvider;

  /**
   * Supplies the crash reporter that the module receives as its second argument.
   */
  private final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> secondDependencyProvider;

  public ProvideTrackerFactory(
      AppModule module,
      Provider<SocialConnectApi> dependencyProvider,
      Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> secondDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
  }

  public static ProvideTrackerFactory create(
      AppModule module,
      Provider<SocialConnectApi> dependencyProvider,
      Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> secondDependencyProvider) {
    return new ProvideTrackerFactory(module, dependencyProvider, secondDependencyProvider);
  }

  public static SocialConnectRemoteDataSource provideTracker(
      AppModule module,
      SocialConnectApi socialConnectApi,
      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
    // A null data source from the module throws NullPointerException with the message below, so
    // neither this method nor get() returns null.
    return Preconditions.checkNotNull(
        module.provideSocialConnectRemoteDataSource(socialConnectApi, crashlytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocialConnectRemoteDataSource get() {
    // If the SocialConnectApi provider throws, the Crashlytics provider is not called.
    return provideTracker(module, dependencyProvider.get(), secondDependencyProvider.get());
  }
}
