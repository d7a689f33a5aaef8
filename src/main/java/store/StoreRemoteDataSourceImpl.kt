/*
 * Fetches international stores from StoreApi, maps each to StoreConfig and wraps the list in
 * ApiResult.
 */
package store

import api.StoreApi
import app.checkout.model.StoreConfig
import app.checkout.model.toStoreConfig
import app.result.ApiResult

internal class StoreRemoteDataSourceImpl(
    private val storeApi: StoreApi,
) : StoreRemoteDataSource {

    override suspend fun fetchStores(): ApiResult<List<StoreConfig>> {
        return try {
            val stores = storeApi.fetchStores(international = true)
            val configStores = stores.map { it.toStoreConfig() }
            ApiResult.Success(configStores)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
