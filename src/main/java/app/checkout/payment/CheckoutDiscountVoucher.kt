/*
 * Pairs a discount voucher with its checkout selection flag, unselected by default.
 */
package app.checkout.payment

import app.checkout.model.DiscountVoucher

data class CheckoutDiscountVoucher(val discountVoucher: DiscountVoucher, val isSelected: Boolean = false)
