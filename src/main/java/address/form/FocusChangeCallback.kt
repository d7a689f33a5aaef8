/*
 * Reports every focus change, and on gaining focus with non-empty text sends the current text to
 * onValueChange again.
 */
package address.form

import androidx.compose.runtime.MutableState

internal class FocusChangeCallback(
    private val onFocus: (Boolean) -> Unit,
    private val onValueChange: (String) -> Unit,
    private val text: MutableState<String>
) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        onFocus(hasFocus)
        if (hasFocus && text.value.isNotEmpty()) {
            onValueChange(text.value)
        }
    }
}
