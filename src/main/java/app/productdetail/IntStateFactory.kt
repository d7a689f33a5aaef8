package app.productdetail

import a1.MutableIntState
import a1.mutableIntStateOf

/**
 * Every call returns a new MutableIntState that starts at 0. Callers never share one holder.
 */
private object IntStateFactory : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(value = 0)
}
