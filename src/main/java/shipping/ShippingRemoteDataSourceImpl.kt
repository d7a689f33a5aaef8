/*
 * Calls ShippingApi for shipping options and relay points, maps each response item into an app
 * model, and wraps the outcome in ApiResult. Neither method throws to its caller. Any exception
 * from the call or the mapping becomes a Failure.
 */
package shipping

import api.ShippingApi
import app.checkout.model.RelayPoint
import app.checkout.model.ShippingInfo
import app.checkout.model.toRelayPoint
import app.checkout.model.toShippingInfo
import app.result.ApiResult

class ShippingRemoteDataSourceImpl(private val shippingApi: ShippingApi) : ShippingRemoteDataSource {

    override suspend fun fetchShippingOptions(productIds: List<Long>, price: Long, weight: Long,
                                              countryCode: String, promotionCode: String?)
                        : ApiResult<List<ShippingInfo>> {
        return try {
            // toSet().toList() drops duplicate ids and keeps first-seen order, so [3, 1, 3] is
            // sent as [3, 1].
            val response = shippingApi.fetchShippings(productIds.toSet().toList(), price, weight, countryCode, promotionCode)
            ApiResult.Success(response.map { it.toShippingInfo() })
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun fetchRelayPoints(shippingOrigin: String, shippingId: Long, productIds: List<Long>,
                                          weight: Long, street: String, zipCode: String, city: String,
                                          countryCode: String) : ApiResult<List<RelayPoint>> {
        return try {
            // The API expects the country before weight and the address parts in reverse order
            val response = shippingApi.fetchRelayPoints(shippingOrigin, shippingId, productIds.toSet().toList(),
                countryCode, weight, zipCode, city, street)
            // Relay-point ids are deduplicated the same way before the call.
            ApiResult.Success(response.map { it.toRelayPoint() })
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
