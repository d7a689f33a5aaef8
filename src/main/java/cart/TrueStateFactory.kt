/*
 * Factory that returns a new Compose boolean state starting at true on every call.
 */
package cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object TrueStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
