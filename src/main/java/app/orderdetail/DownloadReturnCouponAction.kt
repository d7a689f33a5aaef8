/*
 * Passes the stored coupon amount to the download callback only when it is non-null, then clears
 * the amount and hides the dialog, even when no amount was set.
 */
package app.orderdetail

import androidx.compose.runtime.MutableState

/**
 * Calls coupon callback and resets cached values.
 */
class DownloadReturnCouponAction(
    private val couponAmount: MutableState<Long?>,
    private val onCouponDownload: (Long) -> Unit,
    private val isDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        couponAmount.value?.let(onCouponDownload)
        couponAmount.value = null
        isDialogVisible.value = false
    }
}
