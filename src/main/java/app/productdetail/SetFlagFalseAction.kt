/*
 * Function object that writes false into the given boolean state when invoked.
 */
package app.productdetail

import androidx.compose.runtime.MutableState

private class SetFlagFalseAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke(): Unit {
        flag.value = false
    }
}
