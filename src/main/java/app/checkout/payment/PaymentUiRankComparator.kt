/*
 * Orders PaymentUI entries by rank, lowest first.
 */
package app.checkout.payment

import com.lanlevio.lbo.model.PaymentUI

private class PaymentUiRankComparator : Comparator<PaymentUI> {
    override fun compare(a: PaymentUI, b: PaymentUI): Int = compareValues(a.rank, b.rank)
}
