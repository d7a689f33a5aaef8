/*
 * Maps the SDK's ReturnOrderRefundType to the app's RefundType by id, name and description.
 */
package app.checkout.model

import lbo.sdkapifront.model.ReturnOrderRefundType

fun ReturnOrderRefundType.toRefundType() = RefundType(
    id,
    name,
    description
)
