/*
 * Stores each edit, passes on any captured street error, reports the text, and opens suggestions
 * only while no address is selected and the text is non-empty; clearing the text to empty never
 * closes them.
 */
package address.form

import androidx.compose.runtime.MutableState

internal class TextChangeHandler(
    private val error: FormError?,
    private val onFormError: (FormError) -> Unit,
    private val onStreetChange: (String) -> Unit,
    private val addressSelected: Boolean,
    private val onSuggestionsRequested: (Boolean) -> Unit,
    private val streetText: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        streetText.value = text
        error?.let(onFormError)
        onStreetChange(text)
        if (!addressSelected && text.isNotEmpty()) {
            onSuggestionsRequested(true)
        }
    }
}
