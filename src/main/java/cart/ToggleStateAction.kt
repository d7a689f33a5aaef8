/*
 * Flips the boolean state on each call by reading the current value and writing its negation, so
 * true becomes false.
 */
package cart

import androidx.compose.runtime.MutableState

private class ToggleStateAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDiscountFieldExpandedValue(expanded, !isDiscountFieldExpandedValue(expanded))
    }
}
