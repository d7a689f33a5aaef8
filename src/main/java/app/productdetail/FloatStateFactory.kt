/*
 * Creates a fresh MutableFloatState holding 0f on every call, as a function object.
 */
package app.productdetail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

private object FloatStateFactory : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(value = 0f)
}
