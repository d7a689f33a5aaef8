/*
 * Holds a saved card for display; expired is nullable, unlike the other fields.
 */
package app.checkout.model

data class CreditCard(
    val id: Long,
    val brand: String,
    val pan: String,
    val expired: Boolean?,
    val expiryYear: Int,
    val expiryMonth: Int
)
