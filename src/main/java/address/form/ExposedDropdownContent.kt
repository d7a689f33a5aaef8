package address.form

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.checkout.DefaultTextField
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.checkout.model.PlaceSuggestion

@OptIn(ExperimentalMaterial3Api::class)
internal class ExposedDropdownContent(
    private val addressState: AddressFormState,
    private val streetText: MutableState<String>,
    private val onFormError: (FormError) -> Unit,
    private val onStreetChange: (String) -> Unit,
    private val addressSelected: Boolean,
    private val onSuggestionsRequested: (Boolean) -> Unit,
    private val strings: AddressFormStrings,
    private val expanded: Boolean,
    private val scrollState: ScrollState,
    private val scrollJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val positionState: MutableFloatState,
    private val focusManager: FocusManager,
    private val onSuggestionSelected: (PlaceSuggestion) -> Unit
) {
    @Composable
    fun ExposedDropdownMenuBoxScope.Content() {
        // Only the first street error is shown. Null means the field has no error.
        val error = addressState.errors.firstOrNull { it is FormError.StreetError }
        val textValue = streetText.value
        // Keeps one handler instance across recompositions until a key changes. Every value the
        // handler captures is a key, so it never holds stale callbacks.
        val textChangeHandler =
            remember(streetText, error, onFormError, onStreetChange, addressSelected, onSuggestionsRequested) {
                TextChangeHandler(
                    error = error,
                    onFormError = onFormError,
                    onStreetChange = onStreetChange,
                    addressSelected = addressSelected,
                    onSuggestionsRequested = onSuggestionsRequested,
                    streetText = streetText
                )
            }
        // Rebuilt on each composition. The shared scrollJob still keeps at most one scroll
        // running.
        val focusScrollHandler = FocusScrollHandler(
            scrollState = scrollState,
            scrollJob = scrollJob,
            scope = scope,
            positionState = positionState
        )
        val requestFocusOnClick = RequestFocusOnClick(focusManager)

        // The field is valid only with no street error and non-empty text. The error text prefers
        // the error's own message and falls back to the generic street error only while an error
        // exists. With no error, no text is shown.
        DefaultTextField(
            modifier = Modifier
                .testTag("street_text_field")
                .menuAnchor(MenuAnchorType.PrimaryEditable)
                .fillMaxWidth()
                .onFocusChanged(focusScrollHandler),
            label = strings.streetLabel,
            value = textValue,
            onValueChange = textChangeHandler,
            keyboardActions = KeyboardActions(onNext = requestFocusOnClick),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            isValid = error == null && streetText.value.isNotEmpty(),
            errorMessage = error?.message ?: strings.streetError.takeIf { error != null }
        )
        // Keyed on the callback, so the dismiss handler only changes when that callback does.
        val dismissHandler = remember(onSuggestionsRequested) { DismissHandler(onSuggestionsRequested) }
        // Dropdown listing the address suggestions.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = dismissHandler,
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            // Gets the same error and text state as the field, so picking a suggestion reports the
            // error and sets the text just as typing does.
            val expandedMenuContentFactory = SuggestionsMenuContent(
                addressState = addressState,
                error = error,
                onFormError = onFormError,
                onSuggestionSelected = onSuggestionSelected,
                onSuggestionsRequested = onSuggestionsRequested,
                focusManager = focusManager,
                streetText = streetText
            )
            with(expandedMenuContentFactory) { Content() }
        }
    }
}
