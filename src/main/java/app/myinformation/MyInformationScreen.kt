/*
 * Renders an editable profile form inside a Scaffold: gender radio buttons, last and first name
 * fields, a birth date field and a submit button, with a progress message shown while
 * `loadingCount` is positive. Gender and name edits live in local saveable state, seeded once from
 * `ProfileState`. Validation errors are read from `errors()` on each recomposition. Editing a
 * field that has an error reports that error through `onErrorHandled`. The birth date is never
 * edited here: tapping it defers to `onBirthDateClick`, and its text always comes from the state.
 * Submitting converts the chosen label back to a `Gender` and passes it with both names to
 * `onUpdateClick`.
 */
package app.myinformation

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.checkout.model.Gender
import app.util.DateUtils
import app.checkout.DefaultTextField
import app.checkout.DateTextField
import app.checkout.ColorButton
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.MessageProgressIndicator
import app.checkout.RowRadioButtons
import com.lanlevio.lbo.myaccount.profile.myinformation.FieldError
import com.laboutiqueofficielle.app.R

/**
 * `onUpdateClick` receives only gender and the two names, so the caller must already hold the
 * birth date chosen through `onBirthDateClick`.
 */
@Composable
fun MyInformationScreen(
    myInformationState: ProfileState,
    myInformationStrings: FormState,
    onBackButtonClick: () -> Unit,
    onBirthDateClick: () -> Unit,
    onUpdateClick: (gender: Gender, lastName: String, firstName: String) -> Unit,
    onErrorHandled: (FieldError) -> Unit,
) {
    // Used by the keyboard actions and click handlers to move or clear focus, which also dismisses
    // the soft keyboard.
    val focusManager = LocalFocusManager.current
    // In the content modifier chain, `consumeWindowInsets(paddingValue)` comes before
    // `imePadding()` so insets already covered by the scaffold padding are not added twice.
    // `verticalScroll` comes before the padding calls so the padding scrolls with the form.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                DefaultTopAppBar(
                    title = myInformationStrings.topBarTitle(),
                    returnButtonDescription = myInformationStrings.backLabel,
                    onBackButtonClick = onBackButtonClick
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        content = { paddingValue ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .navigationBarsPadding()
                    .consumeWindowInsets(paddingValue)
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValue)
                    .padding(dimensionResource(id = R.dimen.normal_padding))
                    .focusable(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding))
            ) {
                val formStrings = myInformationStrings
                val information = myInformationState
                // Gender is held as the displayed label string rather than as the enum, because
                // `RowRadioButtons` selects by option key. With no key, `rememberSaveable` seeds
                // it only on first composition and keeps it across configuration changes. A later
                // change to `information.gender()` does not reset it.
                val (gender, setGender) = rememberSaveable {
                    mutableStateOf(when (information.gender()) {
                        Gender.Man -> {
                            formStrings.maleLabel()
                        }
                        Gender.Woman -> {
                            formStrings.femaleLabel()
                        }
                        // Unknown stores an empty string, which selects a radio button only if it
                        // equals one of the labels.
                        Gender.Unknown -> {
                            ""
                        }
                    })
                }
                // Option keys are the same label strings that the submit handler compares against.
                // A selection passes straight to `setGender`.
                RowRadioButtons(
                    options = mapOf(
                        formStrings.maleLabel() to true,
                        formStrings.femaleLabel() to true
                    ),
                    selectedOption = gender,
                    onOptionSelected = setGender,
                    modifier = Modifier.fillMaxWidth()
                )

                // Like gender, this is seeded once from the state and is not re-synced if
                // `information.lastName` changes afterwards.
                var lastName by rememberSaveable {
                    mutableStateOf(information.lastName)
                }
                // Only the first matching error is shown. Without it, the field shows no error
                // message.
                val lastNameError = information.errors().firstOrNull { it is FieldError.LastNameError }
                // The error text falls back to `lastNameDefaultError()` when the error carries a
                // null message.
                DefaultTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = lastName,
                    onValueChange = {
                        lastName = it
                        if (lastNameError != null) {
                            // This fires on every keystroke while the error is still present in
                            // the state, so the callback can run several times before the state
                            // drops the error.
                            onErrorHandled(lastNameError)
                        }
                    },
                    label = formStrings.lastNameLabel,
                    errorMessage = lastNameError?.let { it.message ?: formStrings.lastNameDefaultError() },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    ),
                )

                var firstName by rememberSaveable {
                    mutableStateOf(information.firstName)
                }
                // Looked up the same way as the last name error, with its own default text.
                val firstNameError = information.errors().firstOrNull { it is FieldError.FirstNameError }
                DefaultTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = firstName,
                    onValueChange = {
                        firstName = it
                        if (firstNameError != null) {
                            // As with the last name, this is reported on each edit until the error
                            // leaves the state.
                            onErrorHandled(firstNameError)
                        }
                    },
                    label = formStrings.firstNameLabel,
                    errorMessage = firstNameError?.let { it.message ?: formStrings.firstNameDefaultError() },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.clearFocus()
                        }
                    ),
                )

                val birthDateError = information.errors().firstOrNull { it is FieldError.BirthdayError }
                // Prefers the user's `birthDate` and falls back to `defaultBirthDate`. If both are
                // null, the field shows an empty string.
                val birthdayText = (information.birthDate ?: information.defaultBirthDate)?.let {
                    DateUtils.formatDate(it, DateUtils.datePattern)
                }
                DateTextField(
                    value = birthdayText ?: "",
                    onClick = {
                        focusManager.clearFocus()
                        onBirthDateClick()
                        if (birthDateError != null) {
                            // The error is reported after the date picker request, so opening the
                            // picker clears the field's error state.
                            onErrorHandled(birthDateError)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = formStrings.birthdateLabel,
                    errorMessage = birthDateError?.let { it.message ?: formStrings.birthdateError }
                )

                // Submits whatever is in local state, even when errors are still shown. Validation
                // happens wherever `onUpdateClick` leads.
                ColorButton(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.normal_padding))
                        .align(Alignment.CenterHorizontally),
                    text = formStrings.submitLabel(),
                    onClick = {
                        focusManager.clearFocus()
                        onUpdateClick(
                            when (gender) {
                                // The label is mapped back by string equality. For example, a
                                // selection equal to `maleLabel()` gives `Man`, and anything
                                // matching neither label gives `Unknown`. If both labels were
                                // equal, the `Man` branch would always win.
                                formStrings.maleLabel() -> Gender.Man
                                formStrings.femaleLabel() -> Gender.Woman
                                else -> Gender.Unknown
                            },
                            lastName,
                            firstName
                        )
                    }
                )
            }

            if (myInformationState.loadingCount > 0) {
                // This is emitted after the form in the same content slot, so it draws over the
                // form rather than replacing it.
                MessageProgressIndicator(message = myInformationStrings.loadingMessage())
            }
        }
    )
}
