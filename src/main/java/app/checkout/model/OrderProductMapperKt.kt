/*
 * Maps an SDK order line into OrderedProduct, passing product as productId and propertySize as
 * size.
 */
package app.checkout.model

import lbo.sdkapifront.model.OrderProduct

fun OrderProduct.toOrderedProduct(): OrderedProduct {
    return OrderedProduct(
        id,
        name,
        price,
        quantity,
        product,
        propertySize,
        quantityAllowedToReturn,
        picture,
        title,
        brand
    )
}
