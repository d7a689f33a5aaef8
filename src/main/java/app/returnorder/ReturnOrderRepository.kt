/*
 * Declares the return-order operations the rest of the app uses. It mirrors the remote data
 * source, except that the file and created-return results are typed nullable.
 */
package app.returnorder

import app.checkout.model.OrderReturn
import app.checkout.model.OrderReturnReason
import app.checkout.model.OrderReturnRequest
import app.checkout.model.OrderedProduct
import app.checkout.model.RefundType
import app.result.ApiResult
import java.io.File

interface ReturnOrderRepository {
    suspend fun getRefundTypes(orderId: Long): ApiResult<List<RefundType>>

    suspend fun cancelReturnOrder(orderReturnId: Long): ApiResult<Unit>

    suspend fun getReturnOrders(orderId: Long): ApiResult<List<OrderReturn>>

    /**
     * Callers must handle a null File inside Success, even though the remote data source's type is
     * non-null.
     */
    suspend fun getReturnOrderFile(orderReturnId: Long): ApiResult<File?>

    suspend fun createReturnOrder(orderReturnRequest: OrderReturnRequest):
            ApiResult<OrderReturn?>

    suspend fun getOrderProducts(orderId: Long): ApiResult<List<OrderedProduct>>
    suspend fun getReturnOrderReasons(): ApiResult<List<OrderReturnReason>>
}
