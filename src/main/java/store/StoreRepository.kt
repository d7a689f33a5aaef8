/*
 * Contract for refreshing the store list, reading the current store and switching store, which
 * suspends.
 */
package store

import app.checkout.model.StoreConfig
import app.result.ApiResult

interface StoreRepository {
    suspend fun refreshStores(): ApiResult<List<StoreConfig>>
    fun getStore(): StoreConfig?
    suspend fun resetStoreData(store: StoreConfig)
}
