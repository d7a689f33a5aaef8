/*
 * Contract for fetching the store list remotely, with errors wrapped in ApiResult.
 */
package store

import app.checkout.model.StoreConfig
import app.result.ApiResult

internal interface StoreRemoteDataSource {
    suspend fun fetchStores(): ApiResult<List<StoreConfig>>
}
