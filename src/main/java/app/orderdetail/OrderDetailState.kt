/*
 * Holds one immutable snapshot of the order detail screen: separate loading flags for each
 * request, the loaded order, its product rows and returns, a downloaded PDF file, and success and
 * error flags.
 */
package app.orderdetail

import app.checkout.model.Order
import app.checkout.model.OrderReturn
import java.io.File

data class OrderDetailState(
    val orderLoading: Boolean = false,
    val orderReturnsLoading: Boolean = false,
    val downloadReceiptLoading: Boolean = false,
    val downloadReturnCouponLoading: Boolean = false,
    val cancelReturnOrderLoading: Boolean = false,
    val order: Order? = null,
    val orderedProducts: List<OrderedProductState> = emptyList(),
    val orderReturns: List<OrderReturn>? = null,
    val pdfFile: File? = null,
    val cancelReturnOrderSuccess: Boolean = false,
    val error: Boolean = false
)
