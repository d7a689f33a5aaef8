/*
 * Supplies a WishLocalDataSource built by AppModule.provideWishLocalDataSource from a
 * wishlist.AppDependency. get() pulls the dependency from its Provider on every call and delegates
 * to the static provideChecked, which throws NullPointerException if the module returns null.
 */
package app.di2;

import app.wish.WishLocalDataSource;
import wishlist.AppDependency;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvidePaymentFactory implements Provider<WishLocalDataSource> {
  private final AppModule module;

  private final Provider<AppDependency> dependencyProvider;

  public ProvidePaymentFactory(AppModule module, Provider<AppDependency> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public WishLocalDataSource get() {
    return provideChecked(module, dependencyProvider.get());
  }

  public static ProvidePaymentFactory create(AppModule module,
      Provider<AppDependency> dependencyProvider) {
    return new ProvidePaymentFactory(module, dependencyProvider);
  }

  public static WishLocalDataSource provideChecked(AppModule module, AppDependency dependency) {
    // The module's result is returned unchanged when non-null; this factory adds only the null
    // check.
    return Preconditions.checkNotNull(module.provideWishLocalDataSource(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
