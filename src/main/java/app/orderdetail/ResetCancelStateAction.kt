/*
 * Invoked as a callback, it nulls the shared coupon amount and sets its applied flag to false.
 */
package app.orderdetail

import androidx.compose.runtime.MutableState

/**
 * Resets coupon values.
 */
class ResetCancelStateAction(
    private val couponAmount: MutableState<Long?>,
    private val isCouponApplied: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        couponAmount.value = null
        isCouponApplied.value = false
    }
}
