package app.productdetail

import a1.MutableState
import a1.mutableStateOf

/**
 * Every call returns a new MutableState that starts at false. Callers never share one holder.
 */
private object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
