/*
 * Copies an SDK Wish's id and product into a local WishItem.
 */
package app.checkout.model

import lbo.sdkapifront.model.Wish

fun Wish.toWishItem() = WishItem(
    id = id,
    product = product
)
