package store

import app.checkout.model.StoreConfig
import app.result.ApiResult
import flags.Toggles
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal class StoreRepositoryImpl(
    private val storeRemoteDataSource: StoreRemoteDataSource,
    private val storeLocalDataSource: StoreLocalDataSource,
    private val checkoutOrderHolder: checkout2.CheckoutState,
    private val cartManager: banner.BasketStore,
    private val favManager: wishlist.AppDependency,
    private val pushNotificationManager: app.push.PushNotificationManager,
    private val dbSyncTools: app.shelf2.SyncService,
    private val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : StoreRepository {

    override suspend fun refreshStores(): ApiResult<List<StoreConfig>> {
        // Appel au DataSource
        return withContext(dispatcher) {
            // Runs on the injected dispatcher and returns the remote result unchanged, without
            // caching it.
            storeRemoteDataSource.fetchStores()
        }
    }

    override fun getStore(): StoreConfig? {
        return storeLocalDataSource.getStore()
    }

    /**
     * Saves the new store first, then clears the database, checkout state, cart, promo code and
     * favorites, posts the Toggles event and syncs the push attribute last. Runs on the caller's
     * context, unlike refreshStores.
     */
    override suspend fun resetStoreData(store: StoreConfig) {
        // 1. Sauvegarde du nouveau store
        storeLocalDataSource.saveStore(store)

        // Nettoyage des données de la base, juste après la sauvegarde du nouveau store
        dbSyncTools.clearDatabase()

        // 2. Réinitialisation des données UI dans les managers
        checkoutOrderHolder.reset()

        // Vidage du panier (App Manager)
        cartManager.clearCart()
        // The promo code is cleared in a separate call from the cart items.
        cartManager.clearPromoCode()

        // Vidage des favoris (App Manager)
        favManager.clearFavorites()

        // 3. Reset de l'état des Toggles
        EventBus.getDefault().post(Toggles(false, false, true))

        // 4. Mise à jour de l'inscription Push
        pushNotificationManager.syncCountryAttributeIfInternational()
    }
}
