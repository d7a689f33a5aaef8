/*
 * Applies a picked suggestion: the field takes its primary line, any street error captured at
 * construction goes to onFormError, the selection is reported, the menu is closed and focus moves
 * to the next field. The text is written first, so streetText already holds the new value when the
 * callbacks run.
 */
package address.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.checkout.model.PlaceSuggestion

internal class SuggestionClickHandler(
    private val suggestion: PlaceSuggestion,
    private val error: FormError?,
    private val onFormError: (FormError) -> Unit,
    private val onSuggestionSelected: (PlaceSuggestion) -> Unit,
    private val onSuggestionsRequested: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val streetText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        streetText.value = suggestion.primary
        error?.let(onFormError)
        onSuggestionSelected(suggestion)
        onSuggestionsRequested(false)
        focusManager.moveFocus(FocusDirection.Next)
    }
}
