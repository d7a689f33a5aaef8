/*
 * Payment inputs: amount, card token, whether to save the card, and browser details.
 */
package app.checkout.model

data class PaymentRequest(
    val amount: Float,
    val saveCreditCard: Boolean,
    val cardToken: String,
    val browserLanguage: String,
    val screenHeight: Int,
    val screenWidth: Int,
    val userAgent: String?
)
