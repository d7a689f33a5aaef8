/*
 * Holds the token, provider, saved cards and one-click flag for a started checkout.
 */
package app.checkout.model

data class CheckoutSessionStart(
    val token: String,
    val provider: String,
    val creditCards: List<CreditCardToken>,
    val isOneClick: Boolean
)
