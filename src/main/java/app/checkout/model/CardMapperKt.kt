/*
 * Turns two SDK card models into CreditCardToken. Arguments are positional, so their order must
 * follow the constructor's parameter order.
 */
package app.checkout.model

import lbo.sdkapifront.model.CardTokenPayment
import lbo.sdkapifront.model.PendingCard

fun CardTokenPayment.toCardPayment(): CreditCardToken {
    return CreditCardToken(
        cardBrand,
        cardPan,
        cardExpiryMonth,
        cardExpiryYear,
        deliveryFirstname,
        deliveryLastname,
        cardToken,
        paymentProduct,
        expired
    )
}

/**
 * A pending card has no delivery names or expiry flag, so it passes empty strings and null.
 */
fun PendingCard.pendingCardToPayment(): CreditCardToken {
    return CreditCardToken(
        cardBrand,
        cardPan,
        cardExpiryMonth,
        cardExpiryYear,
        "",
        "",
        cardToken,
        cardPaymentProduct,
        null
    )
}
