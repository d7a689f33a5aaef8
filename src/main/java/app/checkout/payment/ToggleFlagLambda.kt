/*
 * Flips a shared Boolean state on each call, so true becomes false and back.
 */
package app.checkout.payment

import androidx.compose.runtime.MutableState

internal final class ToggleFlagLambda(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}
