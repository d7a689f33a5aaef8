/*
 * Implements ShippingService by moving each call onto the injected dispatcher, setting API
 * credentials from the session manager, and then delegating to the remote data source. Both
 * methods follow the same order: credentials first, then the request. Results and failures come
 * back unchanged as ApiResult.
 */
package shipping

import app.checkout.model.RelayPoint
import app.checkout.model.ShippingInfo
import app.di2.SessionManager2
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShippingRepositoryImpl(private val shippingRemoteDataSource: ShippingRemoteDataSource,
                             private val authenticationManager: SessionManager2,
                             private val dispatcher: CoroutineDispatcher
) : ShippingService {

    override suspend fun fetchShippingOptions(productIds: List<Long>,
                                              price: Long, weight: Long,
                                              countryCode: String,
                                              promotionCode: String?): ApiResult<List<ShippingInfo>> {
        // Credential setup and the request both run on the injected dispatcher; the caller gets
        // the ApiResult back in its own context.
        return withContext(dispatcher) {
            // Credentials are set before the delegate call on every request, not once at
            // construction.
            ApiUtils.setApiAuthorizationCredentials(
                authenticationManager,false)
            shippingRemoteDataSource.fetchShippingOptions(productIds, price, weight, countryCode, promotionCode)
        }
    }

    override suspend fun fetchRelayPoints(shippingOrigin: String, shippingId: Long,
                                          productIds: List<Long>, weight: Long,
                                          street: String, zipCode: String, city: String,
                                          countryCode: String) : ApiResult<List<RelayPoint>> {
        return withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(
                authenticationManager,false)
            // Arguments follow the data source's order; the reordering the API needs happens in
            // ShippingRemoteDataSourceImpl.
            shippingRemoteDataSource.fetchRelayPoints(shippingOrigin, shippingId, productIds, weight, street, zipCode, city, countryCode)
        }

    }
}
