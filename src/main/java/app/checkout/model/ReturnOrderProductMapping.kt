/*
 * Maps a return product line in both directions between the SDK ReturnOrderProduct and
 * OrderReturnProduct. orderProduct corresponds to productId and propertySize corresponds to size.
 * The reason goes through its own converter in each direction, and the other fields copy across by
 * name.
 */
package app.checkout.model

import lbo.sdkapifront.model.ReturnOrderProduct

internal fun ReturnOrderProduct.toOrderReturnProduct() : OrderReturnProduct {
    return OrderReturnProduct(
        id = id,
        productId = orderProduct,
        reason = reason.toOrderReturnReason(),
        comment = comment,
        quantity = quantity,
        size = propertySize,
        totalPrice = totalPrice
    )
}

internal fun OrderReturnProduct.toReturnOrderProduct() : ReturnOrderProduct {
    return ReturnOrderProduct(
        quantity = quantity,
        comment = comment,
        reason = reason.toReturnOrderReason(),
        orderProduct = productId,
        id = id,
        totalPrice = totalPrice,
        propertySize = size
    )
}
