/*
 * Copies the five fields of an order-return reason between the SDK's ReturnOrderReason and the
 * app's OrderReturnReason, in both directions.
 */
package app.checkout.model

import lbo.sdkapifront.model.ReturnOrderReason

fun ReturnOrderReason.toOrderReturnReason() = OrderReturnReason(
    id,
    name,
    transportLabelFree,
    active,
    delete
)

fun OrderReturnReason.toReturnOrderReason() = ReturnOrderReason(
    id,
    name,
    transportLabelFree,
    active,
    delete
)
