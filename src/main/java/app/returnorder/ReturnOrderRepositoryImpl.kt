/*
 * Passes each return-order request to the remote data source after switching to the injected
 * dispatcher, and returns the data source's ApiResult unchanged. The repository adds no caching,
 * mapping or error handling of its own, so failures reach callers exactly as the data source
 * reports them.
 */
package app.returnorder

import app.checkout.model.OrderReturn
import app.checkout.model.OrderReturnReason
import app.checkout.model.OrderReturnRequest
import app.checkout.model.OrderedProduct
import app.checkout.model.RefundType
import app.result.ApiResult
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ReturnOrderRepositoryImpl(
    private val remoteDataSource: ReturnOrderRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : ReturnOrderRepository {

    override suspend fun getRefundTypes(orderId: Long): ApiResult<List<RefundType>> {
        // withContext suspends the caller, runs the call on dispatcher and resumes with its result
        // in the caller's context. When a different dispatcher is injected, the caller's thread is
        // not used for the request.
        return withContext(dispatcher) { remoteDataSource.getRefundTypes(orderId) }
    }

    override suspend fun cancelReturnOrder(orderReturnId: Long): ApiResult<Unit> {
        return withContext(dispatcher) {
            remoteDataSource.cancelReturnOrder(orderReturnId)
        }
    }

    override suspend fun getReturnOrders(orderId: Long): ApiResult<List<OrderReturn>> {
        return withContext(dispatcher) {
            remoteDataSource.getReturnOrders(orderId)
        }
    }

    override suspend fun getReturnOrderFile(orderReturnId: Long): ApiResult<File?> {
        return withContext(dispatcher) {
            // The non-null File result from the data source is widened to File?, so null never
            // appears in Success from this path.
            remoteDataSource.getReturnOrderFile(orderReturnId)
        }
    }

    override suspend fun createReturnOrder(orderReturnRequest: OrderReturnRequest):
            ApiResult<OrderReturn?> {

        return withContext(dispatcher) {
            remoteDataSource.createReturnOrder(orderReturnRequest)
        }
    }

    override suspend fun getOrderProducts(orderId: Long): ApiResult<List<OrderedProduct>> {
        return withContext(dispatcher) {
            remoteDataSource.getOrderProducts(orderId)
        }
    }

    override suspend fun getReturnOrderReasons(): ApiResult<List<OrderReturnReason>> {
        return withContext(dispatcher) {
            remoteDataSource.getReturnOrderReasons()
        }
    }
}
