package app.productdetail

import a1.MutableFloatState
import a1.mutableFloatStateOf

/**
 * Every call returns a new MutableFloatState that starts at 0f, not one shared instance.
 */
private object ZeroFloatStateFactory : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(value = 0f)
}
