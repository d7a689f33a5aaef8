package app.orderdetail

import app.checkout.model.Order
import app.checkout.model.OrderReturn
import java.io.File

/**
 * Defaults describe an idle screen: with no order set and nothing loading, the list builder adds
 * no items at all.
 */
data class OrderDetailState(
    val displayOrderLoading: Boolean = false,
    val displayOrderReturnsLoading: Boolean = false,
    val displayDownloadReceiptLoading: Boolean = false,
    val displayDownloadReturnCouponLoading: Boolean = false,
    val displayCancelReturnOrderLoading: Boolean = false,
    val order: Order? = null,
    val orderedProducts: List<OrderedProductState> = emptyList(),
    val orderReturns: List<OrderReturn>? = null,
    val pdfFile: File? = null,
    val displayCancelReturnOrderSuccess: Boolean = false,
    val displayError: Boolean = false
)
