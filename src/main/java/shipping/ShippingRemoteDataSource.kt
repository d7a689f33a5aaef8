/*
 * Declares the network contract for shipping quotes and relay points, with results wrapped in
 * ApiResult.
 */
package shipping

import app.checkout.model.RelayPoint
import app.checkout.model.ShippingInfo
import app.result.ApiResult

interface ShippingRemoteDataSource {

    /**
     * Returns shipping options for these products, price and weight in the destination country;
     * promotionCode may be null.
     */
    suspend fun fetchShippingOptions(productIds: List<Long>, price: Long, weight: Long,
                                     countryCode: String, promotionCode: String?)
                        : ApiResult<List<ShippingInfo>>

    /**
     * Returns relay points for one chosen shipping option and the given address.
     */
    suspend fun fetchRelayPoints(shippingOrigin: String, shippingId: Long, productIds: List<Long>,
                                 weight: Long, street: String, zipCode: String, city: String,
                                 countryCode: String) : ApiResult<List<RelayPoint>>
}
