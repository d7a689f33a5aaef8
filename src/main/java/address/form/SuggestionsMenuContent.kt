/*
 * Turns the current suggestion list into dropdown items, each drawn by SuggestionItemContent and
 * wired to its own SuggestionClickHandler.
 */
package address.form

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.checkout.model.PlaceSuggestion

/**
 * Menu items for the address suggestions.
 */
internal class SuggestionsMenuContent(
    private val addressState: AddressFormState,
    private val error: FormError?,
    private val onFormError: (FormError) -> Unit,
    private val onSuggestionSelected: (PlaceSuggestion) -> Unit,
    private val onSuggestionsRequested: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val streetText: MutableState<String>
) {
    @Composable
    fun ColumnScope.Content() {
        // One item per suggestion, in list order; an empty list yields no items even when the menu
        // is expanded. Each click handler is built anew on every composition and holds the error
        // and callbacks given to this object.
        addressState.addressSuggestions.forEach { suggestion ->
            DropdownMenuItem(
                text = { SuggestionItemContent(suggestion).Content() },
                onClick = SuggestionClickHandler(
                    suggestion = suggestion,
                    error = error,
                    onFormError = onFormError,
                    onSuggestionSelected = onSuggestionSelected,
                    onSuggestionsRequested = onSuggestionsRequested,
                    focusManager = focusManager,
                    streetText = streetText
                )
            )
        }
    }
}
