/*
 * Invoked as a no-argument callback, it nulls the shared coupon amount and sets its applied flag
 * to false.
 */
package app.orderdetail

import androidx.compose.runtime.MutableState

/**
 * Clears coupon values.
 */
class ClearCouponStateAction(
    private val couponAmount: MutableState<Long?>,
    private val isCouponApplied: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        couponAmount.value = null
        isCouponApplied.value = false
    }
}
