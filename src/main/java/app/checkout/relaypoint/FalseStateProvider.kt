/*
 * Each call returns a new MutableState<Boolean> that starts at false.
 */
package app.checkout.relaypoint

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
