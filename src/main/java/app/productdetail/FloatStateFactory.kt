package app.productdetail

import a1.MutableFloatState
import a1.mutableFloatStateOf

/**
 * Every call returns a new MutableFloatState that starts at 0f. Callers never share one holder.
 */
private object FloatStateFactory : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(value = 0f)
}
