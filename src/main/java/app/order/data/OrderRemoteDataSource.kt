/*
 * Remote order operations, each returning its value wrapped in an ApiResult.
 */
package app.order.data

import app.checkout.model.Order
import app.result.ApiResult
import java.io.File

interface OrderRemoteDataSource {
    suspend fun getOrders(): ApiResult<List<Order>>
    suspend fun getOrder(orderId: Long): ApiResult<Order>
    suspend fun getInvoice(orderId: Long): ApiResult<File>
}
