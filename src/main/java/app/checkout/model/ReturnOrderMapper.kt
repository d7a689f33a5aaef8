package app.checkout.model

import lbo.sdkapifront.model.ReturnOrder

/**
 * Builds the SDK ReturnOrder from a local return request, converting each product with
 * toReturnOrderProduct.
 */
fun OrderReturnRequest.toReturnOrder() = ReturnOrder(
    orderId = orderId,
    returnOrderRefundTypeId = refundTypeId,
    products = products.map { it.toReturnOrderProduct() }
)
