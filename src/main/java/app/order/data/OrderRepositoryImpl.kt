/*
 * Forwards each order call to the remote data source, running it on the injected dispatcher.
 */
package app.order.data

import app.checkout.model.Order
import app.result.ApiResult
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OrderRepositoryImpl(
    private val orderRemoteDataSource: OrderRemoteDataSource,
    private val dispatcher: CoroutineDispatcher,
) : OrderRepository {
    override suspend fun getOrders(): ApiResult<List<Order>> =
        withContext(dispatcher) {
            orderRemoteDataSource.getOrders()
        }

    override suspend fun getOrder(orderId: Long): ApiResult<Order> =
        withContext(dispatcher) {
            orderRemoteDataSource.getOrder(orderId)
        }

    override suspend fun getInvoice(orderId: Long): ApiResult<File> =
        withContext(dispatcher) {
            orderRemoteDataSource.getInvoice(orderId)
        }
}
