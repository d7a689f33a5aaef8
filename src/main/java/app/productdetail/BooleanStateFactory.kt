/*
 * Supplies a new Compose boolean state, starting at false, whenever invoked.
 */
package app.productdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
