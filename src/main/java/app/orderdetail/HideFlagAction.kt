package app.orderdetail

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to false.
 */
class HideFlagAction(private val isDialogVisible: MutableState<Boolean>) : () -> Unit {
    /**
     * Only hides the dialog and leaves the coupon amount and applied flag untouched.
     */
    override fun invoke() {
        isDialogVisible.value = false
    }
}
