/*
 * Outcome of a PayPal step; both fields may be null.
 */
package app.checkout.payment

data class PaypalResult(
        val transactionId: Long?,
        val forwardUrl: String?
)
