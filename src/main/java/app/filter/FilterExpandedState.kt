/*
 * Creates a new Compose mutable state that holds false each time it is invoked.
 */
package app.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FilterExpandedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
