/*
 * Lays out the credit notes and discount vouchers section of the payment screen as a full-width
 * CreditsAndVouchersView fed from strings and state, followed by a fixed gap. The loading flag,
 * title, date prefix and both lists come straight from the given strings and state. Both selection
 * callbacks are handed through unchanged, so each checkbox change reaches the caller with its note
 * or voucher and the new checked value.
 */
package app.checkout.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.laboutiqueofficielle.app.R

// Credit notes and discount vouchers section shown inside the animated visibility block
@Composable
internal fun AnimatedVisibilityScope.PaymentScreenContent(
    strings: CheckoutPaymentStrings,
    state: CheckoutPaymentState,
    onCreditNoteSelected: (CheckoutCreditNote, Boolean) -> Unit,
    onDiscountVoucherSelected: (CheckoutDiscountVoucher, Boolean) -> Unit
) {
    Column {
        CreditsAndVouchersView(
            strings.creditsAndVouchersTitle,
            state.isCreditsAndVouchersLoading,
            strings.creditsVouchersDatePrefix,
            state.creditNotes,
            state.discountVouchers,
            Modifier.fillMaxWidth(),
            onCreditNoteSelected,
            onDiscountVoucherSelected
        )
        // The gap height comes from the small_padding dimension resource rather than a literal
        // value.
        Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
    }
}
