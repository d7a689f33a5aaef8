package app.di2;

import api.WishApi;
import app.wish.WishRemoteDataSource;
import gr.a_2;
import ip.b_2;

/**
 * Supplies a WishRemoteDataSource from a WishApi. ProvideBillingFactory takes this type as the
 * first input of provideWishRepository.
 */
public final class ProvideRouterFactory implements a_2<WishRemoteDataSource> {
  private final AppModule module;

  private final a_2<WishApi> billingApiProvider;

  public ProvideRouterFactory(AppModule module, a_2<WishApi> billingApiProvider) {
    this.module = module;
    this.billingApiProvider = billingApiProvider;
  }

  @Override
  public WishRemoteDataSource get() {
    return provideChecked(module, billingApiProvider.get());
  }

  public static ProvideRouterFactory create(AppModule module, a_2<WishApi> billingApiProvider) {
    return new ProvideRouterFactory(module, billingApiProvider);
  }

  public static WishRemoteDataSource provideChecked(AppModule module, WishApi billingApi) {
    return b_2.c(module.provideWishRemoteDataSource(billingApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
