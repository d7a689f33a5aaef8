/*
 * Creates a fresh MutableIntState holding 0 on every call, as a function object.
 */
package app.productdetail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object IntStateFactory : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(value = 0)
}
