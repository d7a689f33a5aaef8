/*
 * Checkout-side voucher in which every field except the validity flag may be null.
 */
package app.checkout.model

data class DiscountVoucher(
    val id: Long?,
    val name: String?,
    val amount: Double?,
    val expirationDate: String?,
    val isValid: Boolean,
    val status: Int?
)
