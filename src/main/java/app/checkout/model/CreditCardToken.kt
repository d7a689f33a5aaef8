/*
 * Holds card details, holder name, token string and payment product; isExpired is nullable, unlike
 * the other fields.
 */
package app.checkout.model

data class CreditCardToken(
    val brand: String,
    val pan: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val holderFirstName: String,
    val holderLastName: String,
    val token: String,
    val paymentProduct: String,
    val isExpired: Boolean?
)
