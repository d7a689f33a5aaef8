/*
 * Order operations offered to the rest of the app, with results wrapped in ApiResult.
 */
package app.order.data

import app.checkout.model.Order
import app.result.ApiResult
import java.io.File

interface OrderRepository {
    suspend fun getOrders(): ApiResult<List<Order>>
    suspend fun getOrder(orderId: Long): ApiResult<Order>
    suspend fun getInvoice(orderId: Long): ApiResult<File>
}
