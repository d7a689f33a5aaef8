/*
 * Each call creates a new Compose mutable state holding false, so no two callers get the same
 * instance.
 */
package app.orderdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes a mutable flag state.
 */
object FalseFlagStateFactory2 : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
