package app.di2;

import banner.BasketStore;
import catalog.CatalogRepository;
import checkout2.CheckoutState;
import app.push.PushNotificationManager;
import store.StoreLocalDataSource;
import store.StoreRemoteDataSource;
import store.StoreRepository;
import wishlist.WishlistRepository;

/**
 * Combines seven dependencies into a StoreRepository: remote and local store sources, checkout
 * state, basket store, wishlist, push manager and catalog. Nothing is kept, so every get() pulls
 * all seven providers and calls the module again.
 */
public final class ProvideStoreRepositoryFactory implements gr.a_2<StoreRepository> {
  private final AppModule module;

  private final gr.a_2<StoreRemoteDataSource> firstDependencyProvider;

  private final gr.a_2<StoreLocalDataSource> secondDependencyProvider;

  private final gr.a_2<CheckoutState> thirdDependencyProvider;

  private final gr.a_2<BasketStore> fourthDependencyProvider;

  private final gr.a_2<WishlistRepository> fifthDependencyProvider;

  private final gr.a_2<PushNotificationManager> sixthDependencyProvider;

  private final gr.a_2<CatalogRepository> seventhDependencyProvider;

  /**
   * Each provider type is distinct, so a reordering mistake fails to compile rather than mixing
   * dependencies. Null providers are not checked here.
   */
  public ProvideStoreRepositoryFactory(
      AppModule module,
      gr.a_2<StoreRemoteDataSource> firstDependencyProvider,
      gr.a_2<StoreLocalDataSource> secondDependencyProvider,
      gr.a_2<CheckoutState> thirdDependencyProvider,
      gr.a_2<BasketStore> fourthDependencyProvider,
      gr.a_2<WishlistRepository> fifthDependencyProvider,
      gr.a_2<PushNotificationManager> sixthDependencyProvider,
      gr.a_2<CatalogRepository> seventhDependencyProvider) {
    this.module = module;
    this.firstDependencyProvider = firstDependencyProvider;
    this.secondDependencyProvider = secondDependencyProvider;
    this.thirdDependencyProvider = thirdDependencyProvider;
    this.fourthDependencyProvider = fourthDependencyProvider;
    this.fifthDependencyProvider = fifthDependencyProvider;
    this.sixthDependencyProvider = sixthDependencyProvider;
    this.seventhDependencyProvider = seventhDependencyProvider;
  }

  public static ProvideStoreRepositoryFactory create(
      AppModule module,
      gr.a_2<StoreRemoteDataSource> firstDependencyProvider,
      gr.a_2<StoreLocalDataSource> secondDependencyProvider,
      gr.a_2<CheckoutState> thirdDependencyProvider,
      gr.a_2<BasketStore> fourthDependencyProvider,
      gr.a_2<WishlistRepository> fifthDependencyProvider,
      gr.a_2<PushNotificationManager> sixthDependencyProvider,
      gr.a_2<CatalogRepository> seventhDependencyProvider) {
    return new ProvideStoreRepositoryFactory(
        module,
        firstDependencyProvider,
        secondDependencyProvider,
        thirdDependencyProvider,
        fourthDependencyProvider,
        fifthDependencyProvider,
        sixthDependencyProvider,
        seventhDependencyProvider);
  }

  public static StoreRepository provideStoreRepository(
      AppModule module,
      StoreRemoteDataSource storeRemoteDataSource,
      StoreLocalDataSource storeLocalDataSource,
      CheckoutState checkoutState,
      BasketStore basketStore,
      WishlistRepository wishlistRepository,
      PushNotificationManager pushNotificationManager,
      CatalogRepository catalogRepository) {
    return ip.b_2.c(
        module.provideStoreRepository(
            storeRemoteDataSource,
            storeLocalDataSource,
            checkoutState,
            basketStore,
            wishlistRepository,
            pushNotificationManager,
            catalogRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreRepository get() {
    // Left-to-right evaluation asks providers first to seventh. For example, if the fourth throws,
    // the basket store is missing, and the wishlist, push manager, catalog and module are never
    // reached.
    return provideStoreRepository(
        module,
        firstDependencyProvider.get(),
        secondDependencyProvider.get(),
        thirdDependencyProvider.get(),
        fourthDependencyProvider.get(),
        fifthDependencyProvider.get(),
        sixthDependencyProvider.get(),
        seventhDependencyProvider.get());
  }
}
