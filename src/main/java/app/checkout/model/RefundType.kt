package app.checkout.model

/**
 * A way to be refunded for a return (e.g. a coupon or the original payment method), as offered
 * for an order.
 */
data class RefundType(
    val id: String,
    val name: String,
    val description: String
)
