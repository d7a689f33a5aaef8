/*
 * Maps the SDK response that starts a checkout session into CheckoutSessionStart, converting each
 * card token and treating a missing oneClick flag as false.
 */
package app.checkout.model

import lbo.sdkapifront.model.StartCheckoutSessionResponse

fun StartCheckoutSessionResponse.toCheckoutSession(): CheckoutSessionStart = CheckoutSessionStart(
    token = token,
    provider = provider,
    creditCards = creditCardTokens.map { it.toCardPayment() },
    isOneClick = oneClick ?: false
)
