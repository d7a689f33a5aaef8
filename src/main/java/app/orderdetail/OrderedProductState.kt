/*
 * Pairs an ordered product with whether any return order includes it.
 */
package app.orderdetail

import app.checkout.model.OrderedProduct

data class OrderedProductState(
    val product: OrderedProduct,
    val isReturned: Boolean = false,
)
