package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import java.io.File
import lbo.sdkapifront.model.CustomerOrder
import lbo.sdkapifront.model.OrderDetail
import okhttp3.OkHttpClient

/**
 * The signed-in customer's orders. Each call blocks and returns the model, or throws
 * ClientException/ServerException.
 */
class OrderApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    /** The orders, newest first. */
    fun getCustomerOrders(): List<CustomerOrder> =
        request<Unit, List<CustomerOrder>>(RequestConfig(RequestMethod.GET, "/secure/orders")).bodyOrThrow()

    fun getOrderDetail(orderId: Long): OrderDetail =
        request<Unit, OrderDetail>(RequestConfig(RequestMethod.GET, "/secure/orders/$orderId")).bodyOrThrow()

    /** The invoice PDF, saved to a temporary file. */
    fun getOrderBill(orderId: Long): File =
        request<Unit, File>(RequestConfig(RequestMethod.GET, "/secure/orders/$orderId/bill", mutableMapOf("Accept" to "application/pdf"))).bodyOrThrow()
}
