/*
 * Calls OrderApi and maps its responses into Order models. Any Exception thrown by the call or the
 * mapping becomes ApiResult.Failure.
 */
package app.order.data

import api.OrderApi
import app.checkout.model.Order
import app.checkout.model.toOrder
import app.checkout.model.toOrderFromDetail
import app.result.ApiResult
import java.io.File

class OrderRemoteDataSourceImpl(private val orderApi: OrderApi) : OrderRemoteDataSource {
    override suspend fun getOrders(): ApiResult<List<Order>> {
        return try {
            // Each list item is mapped with toOrder, while getOrder uses toOrderFromDetail
            // instead.
            ApiResult.Success(orderApi.getCustomerOrders().map { it.toOrder() })
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getOrder(orderId: Long): ApiResult<Order> {
        return try {
            ApiResult.Success(orderApi.getOrderDetail(orderId).toOrderFromDetail())
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getInvoice(orderId: Long): ApiResult<File> {
        return try {
            // The File from getOrderBill is returned as is, with no mapping step.
            ApiResult.Success(orderApi.getOrderBill(orderId))
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
