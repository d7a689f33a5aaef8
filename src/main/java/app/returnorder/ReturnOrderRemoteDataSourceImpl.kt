/*
 * Implements the remote data source by calling ReturnOrderApi and turning its responses into app
 * models with the checkout mapping functions. Every method follows one pattern: optional
 * credential setup, one API call, mapping, then Success. Any Exception from the call or the
 * mapping is returned as Failure rather than thrown. Three methods, getRefundTypes,
 * createReturnOrder and getOrderProducts, first pass authenticationManager to
 * ApiUtils.setApiAuthorizationCredentials with false. The others call the API without that step.
 */
package app.returnorder

import api.ReturnOrderApi
import app.di2.SessionManager2 as AuthenticationManager
import app.checkout.model.OrderReturn
import app.checkout.model.OrderReturnReason
import app.checkout.model.OrderReturnRequest
import app.checkout.model.OrderedProduct
import app.checkout.model.RefundType
import app.checkout.model.toOrderReturnReason
import app.checkout.model.toOrderedProduct
import app.checkout.model.toRefundType
import app.checkout.model.toReturnOrder
import app.checkout.model.toReturnOrderModel
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import java.io.File

class ReturnOrderRemoteDataSourceImpl(
    private val returnOrderApi: ReturnOrderApi,
    private val authenticationManager: AuthenticationManager
) : ReturnOrderRemoteDataSource {
    override suspend fun getRefundTypes(orderId: Long): ApiResult<List<RefundType>> {
        return try {
            // Runs inside the try and before the request, so a failure while setting credentials
            // also comes back as Failure and no request is sent.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            val response = returnOrderApi.getReturnOrderRefundTypes(orderId)
            // An empty response list gives Success with an empty list.
            ApiResult.Success(response.map { it.toRefundType() })
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun cancelReturnOrder(orderReturnId: Long): ApiResult<Unit> {
        return try {
            // The API result is ignored, so Success depends only on the call not throwing.
            returnOrderApi.cancelReturnOrder(orderReturnId)
            ApiResult.Success(Unit)
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun getReturnOrders(orderId: Long): ApiResult<List<OrderReturn>> {
        return try {
            val response = returnOrderApi.getReturnOrders(orderId)
            ApiResult.Success(response.map { it.toReturnOrderModel() })
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun getReturnOrderFile(orderReturnId: Long): ApiResult<File> {
        return try {
            val response = returnOrderApi.getReturnOrderFile(orderReturnId)
            // The File from the API is returned without mapping or checks.
            ApiResult.Success(response)
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun createReturnOrder(orderReturnRequest: OrderReturnRequest):
            ApiResult<OrderReturn> {

        return try {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)

            // The request is mapped with toReturnOrder before sending, and the single response is
            // mapped back with toReturnOrderModel. That is the same mapper getReturnOrders applies
            // to each list item.
            val response = returnOrderApi.createReturnOrder(orderReturnRequest.toReturnOrder())
            ApiResult.Success(response.toReturnOrderModel())
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun getOrderProducts(orderId: Long): ApiResult<List<OrderedProduct>> {
        return try {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            val response = returnOrderApi.getOrderProducts(orderId)
            ApiResult.Success(response.map { it.toOrderedProduct() })
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }

    override suspend fun getReturnOrderReasons(): ApiResult<List<OrderReturnReason>> {
        return try {
            val response = returnOrderApi.getReturnOrderReasons()
            ApiResult.Success(response.map { it.toOrderReturnReason() })
        } catch (exception: Exception) {
            ApiResult.Failure(exception)
        }
    }
}
