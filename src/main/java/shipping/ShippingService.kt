/*
 * Defines the shipping operations the checkout side uses. ShippingRepositoryImpl implements it and
 * delegates to ShippingRemoteDataSource.
 */
package shipping

import app.checkout.model.RelayPoint
import app.checkout.model.ShippingInfo
import app.result.ApiResult

interface ShippingService {

    /**
     * Same parameters as the data source call; promotionCode may be null.
     */
    suspend fun fetchShippingOptions(productIds: List<Long>, price: Long, weight: Long,
                                     countryCode: String, promotionCode: String?)
                        : ApiResult<List<ShippingInfo>>

    /**
     * Takes address parts as street, zip code and city, then country.
     */
    suspend fun fetchRelayPoints(shippingOrigin: String, shippingId: Long, productIds: List<Long>,
                                 weight: Long, street: String, zipCode: String, city: String,
                                 countryCode: String) : ApiResult<List<RelayPoint>>
}
