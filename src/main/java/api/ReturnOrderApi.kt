package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import java.io.File
import lbo.sdkapifront.model.OrderProduct
import lbo.sdkapifront.model.ReturnOrder
import lbo.sdkapifront.model.ReturnOrderReason
import lbo.sdkapifront.model.ReturnOrderRefundType
import okhttp3.OkHttpClient

/**
 * Returns of ordered products: what can be returned, why and how it is refunded, the returns
 * made, their cancellation and their coupon. Each call blocks and returns the model, or throws
 * ClientException/ServerException.
 */
class ReturnOrderApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    fun getReturnOrderReasons(): List<ReturnOrderReason> =
        request<Unit, List<ReturnOrderReason>>(RequestConfig(RequestMethod.GET, "/return-orders/reasons")).bodyOrThrow()

    fun getReturnOrderRefundTypes(orderId: Long): List<ReturnOrderRefundType> =
        request<Unit, List<ReturnOrderRefundType>>(RequestConfig(RequestMethod.GET, "/secure/orders/$orderId/return-orders/refund-types")).bodyOrThrow()

    /** The order's products, each with the quantity that can still be returned. */
    fun getOrderProducts(orderId: Long): List<OrderProduct> =
        request<Unit, List<OrderProduct>>(RequestConfig(RequestMethod.GET, "/secure/orders/$orderId/return-orders/products")).bodyOrThrow()

    fun getReturnOrders(orderId: Long): List<ReturnOrder> =
        request<Unit, List<ReturnOrder>>(RequestConfig(RequestMethod.GET, "/secure/orders/$orderId/return-orders")).bodyOrThrow()

    fun createReturnOrder(returnOrder: ReturnOrder): ReturnOrder =
        request<ReturnOrder, ReturnOrder>(RequestConfig(RequestMethod.POST, "/secure/return-orders", body = returnOrder)).bodyOrThrow()

    fun cancelReturnOrder(orderReturnId: Long) {
        request<Unit, ReturnOrder>(RequestConfig(RequestMethod.PATCH, "/secure/return-orders/$orderReturnId/cancel")).checked()
    }

    /** The return coupon and instructions PDF, saved to a temporary file. */
    fun getReturnOrderFile(orderReturnId: Long): File =
        request<Unit, File>(RequestConfig(RequestMethod.GET, "/secure/return-orders/$orderReturnId/coupon", mutableMapOf("Accept" to "application/pdf"))).bodyOrThrow()
}
