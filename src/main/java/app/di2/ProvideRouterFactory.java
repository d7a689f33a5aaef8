/*
 * Supplies a WishRemoteDataSource built by AppModule.provideWishRemoteDataSource from a WishApi.
 * get() draws the WishApi from its Provider on each call and delegates to the static
 * provideChecked, which throws NullPointerException if the module returns null.
 */
package app.di2;

import api.WishApi;
import app.wish.WishRemoteDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideRouterFactory implements Provider<WishRemoteDataSource> {
  private final AppModule module;

  /**
   * Yields the WishApi passed to the module; it is not stored here between calls.
   */
  private final Provider<WishApi> billingApiProvider;

  public ProvideRouterFactory(AppModule module, Provider<WishApi> billingApiProvider) {
    this.module = module;
    this.billingApiProvider = billingApiProvider;
  }

  @Override
  public WishRemoteDataSource get() {
    return provideChecked(module, billingApiProvider.get());
  }

  public static ProvideRouterFactory create(AppModule module, Provider<WishApi> billingApiProvider) {
    return new ProvideRouterFactory(module, billingApiProvider);
  }

  public static WishRemoteDataSource provideChecked(AppModule module, WishApi billingApi) {
    return Preconditions.checkNotNull(module.provideWishRemoteDataSource(billingApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
