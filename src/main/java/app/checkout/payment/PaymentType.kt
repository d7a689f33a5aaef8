/*
 * Enumerates the payment row kinds: saved card, add card, other.
 */
package app.checkout.payment

enum class PaymentType {
    CREDIT_CARD,
    ADD_CREDIT_CARD,
    OTHER
}
