/*
 * Drives an order-detail screen that shows an order, its return orders and file downloads, and
 * keeps all of it in one OrderDetailState flow. Each public action launches a coroutine on the IO
 * dispatcher, sets a loading flag, calls a repository and copies the ApiResult outcome back into
 * state, with error set on failure. loadOrderIfAbsent fetches the order. When the order is flagged
 * returned, loadReturnOrders follows and marks the matching products. Downloaded PDFs are written
 * to the app's external downloads folder and exposed as pdfFile until resetReturnState clears it.
 */
package app.orderdetail

import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.order.data.OrderRepository
import app.result.ApiResult
import app.returnorder.ReturnOrderRepository
import app.util.IoDispatcherHolder
import logging.Logger
import app.util.isTrue
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReturnOrderViewModel(
    private val context: Context,
    private val orderRepository: OrderRepository,
    private val returnOrderRepository: ReturnOrderRepository,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * Single holder of screen state; every change goes through update, so coroutines running at
     * once each apply their copy atomically.
     */
    private val mutableState = MutableStateFlow(OrderDetailState())
    /**
     * Read-only view of mutableState for the UI.
     */
    val state: StateFlow<OrderDetailState> = mutableState

    private fun loadOrder(orderId: Long) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(orderLoading = true) }
            when (val response = orderRepository.getOrder(orderId)) {
                is ApiResult.Success -> {
                    val order = response.data
                    // Each product starts with isReturned false; a null product list is stored as
                    // an empty list below.
                    val orderedProducts = order.products?.map { OrderedProductState(it) }
                    mutableState.update {
                        it.copy(
                            orderLoading = false,
                            order = order,
                            orderedProducts = orderedProducts.orEmpty(),
                        )
                    }
                    // Return orders are fetched only for a returned order, and only after the
                    // order's products are in state, so they can be matched against them.
                    if (order.returned.isTrue()) loadReturnOrders(orderId)
                }
                is ApiResult.Failure -> mutableState.update { it.copy(orderLoading = false, error = true) }
            }
        }
    }

    private fun loadReturnOrders(orderId: Long) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(orderReturnsLoading = true) }
            when (val response = returnOrderRepository.getReturnOrders(orderId)) {
                is ApiResult.Success -> {
                    val returnOrdersList = response.data
                    // Gathers the products of all return orders into one list, e.g. two returns
                    // with 2 and 1 products give 3 entries.
                    val returnedOrderProducts = returnOrdersList.map { it.products }.flatten()
                    mutableState.update {
                        // Mark every ordered product that appears in one of the return orders
                        val updatedOrderedProducts =
                            it.orderedProducts.toList().map { orderedProductState ->
                                val isReturned =
                                    returnedOrderProducts.any { it.productId == orderedProductState.product.id }
                                // Matching is by id alone; an unmatched entry keeps its current
                                // flag and is never set back to false here.
                                if (isReturned) orderedProductState.copy(isReturned = true) else orderedProductState
                            }
                        it.copy(
                            orderReturnsLoading = false,
                            orderedProducts = updatedOrderedProducts,
                            orderReturns = returnOrdersList,
                        )
                    }
                }
                is ApiResult.Failure -> mutableState.update { it.copy(orderReturnsLoading = false) }
            }
        }
    }

    /**
     * Copies the bytes of the given file into fileName in the app-specific external downloads
     * directory, truncating any existing file of that name, then publishes it as pdfFile. Any
     * exception is logged and becomes error instead of propagating. It runs in the caller's
     * coroutine, so the disk work happens on the IO dispatcher that launched it.
     */
    private fun saveToDownloads(
        inputStream: File,
        fileName: String,
    ) {
        try {
            val outputFile =
                File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName,
                )
            // use closes the stream even when write throws.
            FileOutputStream(outputFile).use { outputStream ->
                outputStream.write(inputStream.readBytes())
            }
            mutableState.update { it.copy(pdfFile = outputFile) }
        } catch (e: Exception) {
            Logger.d(e, "Failed to save bill")
            mutableState.update { it.copy(error = true) }
        }
    }

    /**
     * Calls cancelReturnOrder for returnOrderId and, on success, reloads orderId so the returned
     * flags and return lists refresh.
     */
    fun submitReturn(
        returnOrderId: Long,
        orderId: Long,
    ) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(cancelReturnOrderLoading = true) }
            when (val response = returnOrderRepository.cancelReturnOrder(returnOrderId)) {
                is ApiResult.Success -> {
                    // loadOrder launches its own coroutine, so cancelReturnOrderSuccess is set
                    // before the reload finishes.
                    loadOrder(orderId)
                    mutableState.update {
                        it.copy(
                            cancelReturnOrderLoading = false,
                            cancelReturnOrderSuccess = true,
                        )
                    }
                }
                is ApiResult.Failure ->
                    mutableState.update {
                        it.copy(
                            cancelReturnOrderLoading = false,
                            error = true,
                        )
                    }
            }
        }
    }

    fun downloadBill(orderId: Long) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(downloadReceiptLoading = true) }
            when (val response = orderRepository.getInvoice(orderId)) {
                is ApiResult.Success -> {
                    val inputStream = response.data
                    // The invoice for order 42 is saved as Bill_42.pdf. A save failure sets error
                    // inside saveToDownloads, but the loading flag below is cleared either way.
                    saveToDownloads(inputStream, "Bill_$orderId.pdf")
                    mutableState.update { it.copy(downloadReceiptLoading = false) }
                }
                is ApiResult.Failure -> mutableState.update { it.copy(downloadReceiptLoading = false, error = true) }
            }
        }
    }

    fun downloadReturnCoupon(
        returnOrderId: Long,
        orderId: Long,
    ) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update { it.copy(downloadReturnCouponLoading = true) }
            when (val response = returnOrderRepository.getReturnOrderFile(returnOrderId)) {
                is ApiResult.Success -> {
                    val inputStream = response.data!!
                    // The file name is built from orderId, not returnOrderId.
                    saveToDownloads(inputStream, "Return_Coupon_And_Instructions_$orderId.pdf")
                    mutableState.update { it.copy(downloadReturnCouponLoading = false) }
                }
                is ApiResult.Failure ->
                    mutableState.update {
                        it.copy(downloadReturnCouponLoading = false, error = true)
                    }
            }
        }
    }

    /**
     * Resets only cancelReturnOrderSuccess, so the UI reacts to a finished cancellation once.
     */
    fun clearLoading() {
        mutableState.update { it.copy(cancelReturnOrderSuccess = false) }
    }

    fun clearError() {
        mutableState.update { it.copy(error = false) }
    }

    /**
     * Skips the fetch when an order is already in state. While a load is still running no order is
     * stored yet, so a second call starts another fetch.
     */
    fun loadOrderIfAbsent(orderId: Long) {
        val orderState = mutableState.value.order
        if (orderState == null) {
            loadOrder(orderId)
        }
    }

    fun resetReturnState() {
        // Clears only the state reference; the saved file stays on disk.
        mutableState.update { it.copy(pdfFile = null) }
    }

    companion object
}
