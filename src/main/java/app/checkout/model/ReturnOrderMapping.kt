/*
 * Converts an SDK ReturnOrder into the app's OrderReturn and copies its totals and flags. It
 * renames returnOrderRefundTypeId to refundTypeId and maps each product through
 * toOrderReturnProduct into a new mutable list.
 */
package app.checkout.model

import lbo.sdkapifront.model.ReturnOrder

internal fun ReturnOrder.toReturnOrderModel() : OrderReturn {
    return OrderReturn(
        id = id,
        orderId = orderId,
        refundTypeId = returnOrderRefundTypeId,
        products = products.mapTo(mutableListOf()) { it.toOrderReturnProduct() },
        status = status,
        subTotalPrice = subTotalPrice,
        totalPrice = totalPrice,
        initialTransportPrice = initialTransportPrice,
        transportPrice = transportPrice,
        cancelable = cancelable,
        couponAvailable = couponAvailable
    )
}
