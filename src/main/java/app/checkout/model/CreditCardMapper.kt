/*
 * Maps an SDK CardToken to a CreditCard, dropping the card prefix from the brand, PAN and expiry
 * field names.
 */
package app.checkout.model

import lbo.sdkapifront.model.CardToken

fun CardToken.toCreditCard(): CreditCard {
    return CreditCard(
        id = id,
        brand = cardBrand,
        pan = cardPan,
        expired = expired,
        expiryYear = cardExpiryYear,
        expiryMonth = cardExpiryMonth
    )
}
