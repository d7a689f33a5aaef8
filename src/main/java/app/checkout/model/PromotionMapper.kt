/*
 * Copies a BasketPromotion's code, discount and validity into a BasketDiscount.
 */
package app.checkout.model

import lbo.sdkapifront.model.BasketPromotion

fun BasketPromotion.toPromotion() = BasketDiscount(
        code = code,
        discount =discount,
        valid = valid
)
