/*
 * Pairs one payment method with whether the user selected it.
 */
package app.checkout.payment

import com.lanlevio.lbo.model.PaymentUI

data class OtherPaymentType (val paymentMethod: PaymentUI, val isSelected: Boolean = false)
