/*
 * Builds a wishlist.AppDependency from a WishDataSource, a SessionManager2 and a PreferenceStore
 * by calling AppModule.provideAppDependency. Its result is the type that
 * ProvideStoreRepositoryFactory takes as its fifth input. get() fetches the three inputs in that
 * order and calls the module each time, keeping nothing between calls.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.datasource.WishDataSource;
import wishlist.AppDependency;

public final class ProvideWishlistRepositoryFactory implements Provider<AppDependency> {
  private final AppModule module;

  private final Provider<WishDataSource> dependencyProvider;

  private final Provider<SessionManager2> secondDependencyProvider;

  private final Provider<PreferenceStore> thirdDependencyProvider;

  public ProvideWishlistRepositoryFactory(
      AppModule module,
      Provider<WishDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider,
      Provider<PreferenceStore> thirdDependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
    this.thirdDependencyProvider = thirdDependencyProvider;
  }

  public static ProvideWishlistRepositoryFactory create(
      AppModule module,
      Provider<WishDataSource> dependencyProvider,
      Provider<SessionManager2> secondDependencyProvider,
      Provider<PreferenceStore> thirdDependencyProvider) {
    return new ProvideWishlistRepositoryFactory(
        module, dependencyProvider, secondDependencyProvider, thirdDependencyProvider);
  }

  public static AppDependency provideWishlistRepository(
      AppModule module,
      WishDataSource wishDataSource,
      SessionManager2 sessionManager,
      PreferenceStore preferenceStore) {
    // The static method forwards its three values by position; a null from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppDependency(wishDataSource, sessionManager, preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppDependency get() {
    // Arguments are evaluated left to right, so if the session manager provider throws, the
    // preference store provider is not called and the module is not reached.
    return provideWishlistRepository(
        module,
        dependencyProvider.get(),
        secondDependencyProvider.get(),
        thirdDependencyProvider.get());
  }
}
