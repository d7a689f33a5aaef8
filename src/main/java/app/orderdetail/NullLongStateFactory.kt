package app.orderdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes a nullable mutable Long state.
 */
object NullLongStateFactory : () -> MutableState<Long?> {
    /**
     * Null means no coupon amount chosen, so DownloadReturnCouponAction skips its callback.
     */
    override fun invoke(): MutableState<Long?> = mutableStateOf(null)
}
