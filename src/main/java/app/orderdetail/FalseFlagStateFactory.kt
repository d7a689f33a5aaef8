package app.orderdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes a mutable boolean state with default false.
 */
object FalseFlagStateFactory : () -> MutableState<Boolean> {
    /**
     * Each call creates a separate holder that starts at false.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
