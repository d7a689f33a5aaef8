/*
 * Turns a checkbox change into a call of onSelect carrying the captured discount voucher and its
 * new checked value, true or false.
 */
package app.checkout.payment

internal final class DiscountVoucherSelectionLambda(
    private val onSelect: (CheckoutDiscountVoucher, Boolean) -> Unit,
    private val discountVoucher: CheckoutDiscountVoucher
) : (Boolean) -> Unit {
    private fun onCheckedChange(checked: Boolean) {
        onSelect(discountVoucher, checked)
    }

    override fun invoke(p1: Boolean) {
        onCheckedChange(p1)
    }
}
