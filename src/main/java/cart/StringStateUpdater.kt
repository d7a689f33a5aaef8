/*
 * String callback that writes each received value into the wrapped state through its updateValue
 * extension.
 */
package cart

import androidx.compose.runtime.MutableState

private class StringStateUpdater(
    private val state: MutableState<String>,
) : (String) -> Unit {
    fun updateValue(value: String) {
        state.updateValue(value)
    }

    override fun invoke(value: String) {
        updateValue(value)
    }
}
