/*
 * Immutable snapshot the view model publishes: loading flag, filtered credit notes and vouchers,
 * and error visibility.
 */
package app.vouchers

import app.checkout.model.CreditNote
import app.checkout.model.DiscountVoucher

data class VouchersAndCreditsState(
  val isLoading: Boolean = false,
  val creditNotes: List<CreditNote> = emptyList(),
  val discountVouchers: List<DiscountVoucher> = emptyList(),
  val displayError: Boolean = false,
)
