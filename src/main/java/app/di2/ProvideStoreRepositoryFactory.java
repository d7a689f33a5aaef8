/*
 * Assembles a StoreRepository from seven collaborators, remote and local store data sources,
 * CheckoutState, BasketStore, a wishlist.AppDependency, a PushNotificationManager and a
 * SyncService, all forwarded to AppModule.provideStoreRepository. The providers are fixed at
 * construction, and every get() asks all seven for values, in declared order, before calling the
 * module, so a new repository is built on each call. The static method names its AppDependency
 * parameter wishlistRepository and its SyncService parameter catalogRepository; values are matched
 * by position and type.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import banner.BasketStore;
import app.shelf2.SyncService;
import checkout2.CheckoutState;
import app.push.PushNotificationManager;
import store.StoreLocalDataSource;
import store.StoreRemoteDataSource;
import store.StoreRepository;
import wishlist.AppDependency;

public final class ProvideStoreRepositoryFactory implements Provider<StoreRepository> {
  private final AppModule module;

  /**
   * The seven providers are numbered in the order their values reach the module.
   */
  private final Provider<StoreRemoteDataSource> firstDependencyProvider;

  private final Provider<StoreLocalDataSource> secondDependencyProvider;

  private final Provider<CheckoutState> thirdDependencyProvider;

  private final Provider<BasketStore> fourthDependencyProvider;

  /**
   * Its type is what ProvideWishlistRepositoryFactory supplies.
   */
  private final Provider<AppDependency> fifthDependencyProvider;

  private final Provider<PushNotificationManager> sixthDependencyProvider;

  /**
   * Its type is what ProvideCatalogRepositoryFactory supplies.
   */
  private final Provider<SyncService> seventhDependencyProvider;

  public ProvideStoreRepositoryFactory(
      AppModule module,
      Provider<StoreRemoteDataSource> firstDependencyProvider,
      Provider<StoreLocalDataSource> secondDependencyProvider,
      Provider<CheckoutState> thirdDependencyProvider,
      Provider<BasketStore> fourthDependencyProvider,
      Provider<AppDependency> fifthDependencyProvider,
      Provider<PushNotificationManager> sixthDependencyProvider,
      Provider<SyncService> seventhDependencyProvider) {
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
      Provider<StoreRemoteDataSource> firstDependencyProvider,
      Provider<StoreLocalDataSource> secondDependencyProvider,
      Provider<CheckoutState> thirdDependencyProvider,
      Provider<BasketStore> fourthDependencyProvider,
      Provider<AppDependency> fifthDependencyProvider,
      Provider<PushNotificationManager> sixthDependencyProvider,
      Provider<SyncService> seventhDependencyProvider) {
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
      AppDependency wishlistRepository,
      PushNotificationManager pushNotificationManager,
      SyncService catalogRepository) {
    // The module receives the seven values in exactly this order; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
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
    // Arguments are evaluated left to right, so if the fourth provider (BasketStore) throws, the
    // fifth through seventh are never called, and the remote, local and checkout values already
    // fetched are discarded.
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
