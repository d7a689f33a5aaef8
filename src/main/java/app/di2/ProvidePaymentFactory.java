package app.di2;

import app.wish.WishLocalDataSource;
import dependency.AppDependency;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a WishLocalDataSource from an AppDependency requested on every get().
 * ProvideBillingFactory passes this type to provideWishRepository as one of its three inputs.
 */
public final class ProvidePaymentFactory implements a_2<WishLocalDataSource> {
  private final AppModule module;

  private final a_2<AppDependency> dependencyProvider;

  public ProvidePaymentFactory(AppModule module, a_2<AppDependency> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public WishLocalDataSource get() {
    return provideChecked(module, dependencyProvider.get());
  }

  public static ProvidePaymentFactory create(AppModule module,
      a_2<AppDependency> dependencyProvider) {
    return new ProvidePaymentFactory(module, dependencyProvider);
  }

  public static WishLocalDataSource provideChecked(AppModule module, AppDependency dependency) {
    return b_2.c(module.provideWishLocalDataSource(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
