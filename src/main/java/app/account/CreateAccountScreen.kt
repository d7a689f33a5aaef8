/*
 * Renders the account-creation form from a CreateAccountState supplied by the caller and reports
 * user actions through callbacks. The only state it keeps itself is the civility choice and the
 * typed texts. A LaunchedEffect keyed on the state reacts to one-shot outcomes: success, a loaded
 * conditions page, a general error shown as a toast, and maintenance. It hands each error it acts
 * on to onErrorHandled. Field errors are read from the state's error list, and editing a field
 * into an acceptable shape reports that error through the same callback. Submitting maps the
 * selected civility label to a Gender and passes it with the four typed strings to
 * onCreateAccountClick, while the birth date is only ever read from the state after
 * onBirthDateClick.
 */
package app.account

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import androidx.core.util.PatternsCompat

import com.laboutiqueofficielle.app.R

import app.checkout.model.CmsPageContent
import app.checkout.model.Gender

import app.util.DISPLAY_DATE_FORMAT
import app.util.PasswordValidator
import app.util.formatDateTime

import app.checkout.ColorButton
import app.checkout.DateTextField
import app.checkout.BodyText as DefaultText
import app.checkout.DefaultTextField
import app.checkout.DefaultTopAppBar
import app.checkout.FullScreenProgressIndicator
import app.checkout.Divider as HorizontalSeparator
import app.checkout.SupportingText as InfoText
import app.checkout.LeftCheckbox
import app.checkout.MessageProgressIndicator
import app.checkout.PasswordTextField
import app.checkout.RowRadioButtons as RadioButtonGroup
import app.checkout.ConditionsText

/**
 * Stateless toward the caller except for the saved field texts. Every outcome, such as success,
 * errors, loading and the birth date, arrives through createAccountState, so the caller must emit
 * a new state for the screen to change.
 */
@Composable
fun CreateAccountScreen(
    createAccountState: CreateAccountState,
    createAccountStrings: CreateAccountStrings,
    onBackButtonClick: () -> Unit,
    onBirthDateClick: () -> Unit,
    onNewsletterCheck: (Boolean) -> Unit,
    onCreateAccountClick: (Gender, String, String, String, String) -> Unit,
    onCreationSuccessful: () -> Unit,
    onSiteInMaintenance: () -> Unit,
    onConditionsClick: () -> Unit,
    onDisplayConditions: (CmsPageContent) -> Unit,
    onErrorHandled: (FormError) -> Unit
) {
    val context = LocalContext.current
    // rememberUpdatedState lets the effect below, which restarts only when the state key changes,
    // call the newest lambdas instead of the ones captured when it launched.
    val currentOnCreationSuccessful by rememberUpdatedState(onCreationSuccessful)
    val currentOnSiteInMaintenance by rememberUpdatedState(onSiteInMaintenance)
    val currentOnDisplayConditions by rememberUpdatedState(onDisplayConditions)
    // Keyed on the whole state object, so the block runs again whenever a state unequal to the
    // previous one arrives, and every branch is re-evaluated on each run.
    LaunchedEffect(createAccountState) {
        if (createAccountState.isCreationSuccessful) {
            currentOnCreationSuccessful()
        }
        // Both checks are needed: the flag without a loaded CmsPageContent does nothing, and a
        // loaded page is not shown until the flag is set.
        if (createAccountState.displayConditionsPage && createAccountState.conditionsCmsPage != null) {
            currentOnDisplayConditions(createAccountState.conditionsCmsPage)
        }
        // Only the first GeneralError is toasted and passed to onErrorHandled. If it is still in
        // the list when the state next changes, the toast appears again.
        createAccountState.errors.firstOrNull { it is FormError.GeneralError }?.let {
            Toast.makeText(context, createAccountStrings.genericError, Toast.LENGTH_SHORT).show()
            onErrorHandled(it)
        }
        // Maintenance triggers navigation through the latest callback and is then reported like
        // the general error.
        createAccountState.errors.firstOrNull { it is FormError.SiteInMaintenanceError }?.let {
            currentOnSiteInMaintenance()
            onErrorHandled(it)
        }
    }
    // The top bar stacks the app bar over a full-width separator. In the content column, the
    // padding modifiers placed after verticalScroll pad the scrolled content rather than the
    // viewport.
    Scaffold(topBar = {
        Column(modifier = Modifier.fillMaxWidth()) {
            DefaultTopAppBar(
                title = createAccountStrings.title,
                returnButtonDescription = createAccountStrings.returnButtonDescription,
                onBackButtonClick = onBackButtonClick
            )
            HorizontalSeparator(modifier = Modifier.fillMaxWidth())
        }
    }, modifier = Modifier) { padding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .imePadding()
            .consumeWindowInsets(padding)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(padding)
            .padding(dimensionResource(id = R.dimen.normal_padding))
            .focusable()) {
            // Used by the keyboard actions to step to the next field or to drop focus.
            val focusManager = LocalFocusManager.current

            // Keys are the displayed labels, and the Boolean value for both is true.
            val civilities = mapOf(
                createAccountStrings.civilityMan to true,
                createAccountStrings.civilityWoman to true
            )
            // The selection is stored as the label string itself and defaults to the civilityMan
            // label. The MutableState is destructured into its value and its setter, which is
            // passed straight to the radio group.
            val (civility, onCivilitySelected) = rememberSaveable { mutableStateOf(createAccountStrings.civilityMan) }
            RadioButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                options = civilities,
                selectedOption = civility,
                onOptionSelected = onCivilitySelected
            )

            // The texts survive recreation through rememberSaveable but stay local to this
            // composable until the create button sends them out.
            var lastName by rememberSaveable { mutableStateOf("") }
            var firstName by rememberSaveable { mutableStateOf("") }
            var email by rememberSaveable { mutableStateOf("") }
            var password by rememberSaveable { mutableStateOf("") }

            // Errors are looked up by type, and only the first error of each type affects its
            // field.
            val firstNameError = createAccountState.errors.firstOrNull { it is FormError.FirstNameError }
            val lastNameError = createAccountState.errors.firstOrNull { it is FormError.LastNameError }
            val birthDateError = createAccountState.errors.firstOrNull { it is FormError.BirthdayError }
            val emailError = createAccountState.errors.firstOrNull { it is FormError.EmailError }
            val passwordError = createAccountState.errors.firstOrNull { it is FormError.PasswordError }

            // Any non-empty text reports a pending last-name error, so typing "D" after an
            // empty-name error clears the message once the caller removes it. The error's own
            // message wins over the localized fallback string.
            DefaultTextField(
                value = lastName,
                onValueChange = {
                    lastName = it
                    if (it.isNotEmpty() && lastNameError != null) onErrorHandled(lastNameError)
                },
                modifier = Modifier
                    .testTag("last_name_text_field")
                    .fillMaxWidth(),
                label = createAccountStrings.lastNameHint,
                isValid = lastNameError == null && lastName.isNotEmpty(),
                errorMessage = lastNameError?.let { it.message ?: createAccountStrings.lastNameError },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
            )

            // Done clears focus instead of moving down, because the next field is the birth date,
            // which opens through a click rather than the keyboard.
            DefaultTextField(
                value = firstName,
                onValueChange = {
                    firstName = it
                    if (it.isNotEmpty() && firstNameError != null) onErrorHandled(firstNameError)
                },
                modifier = Modifier
                    .testTag("first_name_text_field")
                    .fillMaxWidth(),
                label = createAccountStrings.firstNameHint,
                isValid = firstNameError == null && firstName.isNotEmpty(),
                errorMessage = firstNameError?.let { it.message ?: createAccountStrings.firstNameError },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )

            // The displayed date is formatted from the state and is an empty string while no date
            // is set. Focus is cleared before onBirthDateClick so no text field keeps the keyboard
            // open behind the picker.
            DateTextField(
                value = createAccountState.userBirthDate?.formatDateTime(DISPLAY_DATE_FORMAT) ?: "",
                onClick = {
                    focusManager.clearFocus()
                    onBirthDateClick()
                },
                modifier = Modifier
                    .testTag("birthday_text_field")
                    .fillMaxWidth(),
                label = createAccountStrings.birthDateHint,
                errorMessage = birthDateError?.let { it.message ?: createAccountStrings.birthDateError }
            )

            DefaultTextField(
                value = email,
                onValueChange = {
                    email = it
                    if (PatternsCompat.EMAIL_ADDRESS.matcher(it).matches() && emailError != null) onErrorHandled(
                        emailError
                    )
                },
                modifier = Modifier
                    .testTag("email_text_field")
                    .fillMaxWidth(),
                label = createAccountStrings.emailHint,
                isValid = emailError == null && email.isNotEmpty() &&
                    PatternsCompat.EMAIL_ADDRESS.matcher(email).matches(),
                errorMessage = emailError?.let { it.message ?: createAccountStrings.emailError },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
            )

            // Gap between the email field and the password rules text.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.medium_margin
                    )
                )
            )

            // Rules text turns green once the password is valid, red on error or invalid input
            val passwordRulesColor = if (PasswordValidator.isValid(password)) {
                // Applies as soon as PasswordValidator accepts the text, even if a PasswordError
                // is still in the state.
                colorResource(id = R.color.okGreen)
            } else if (passwordError == null && password.isEmpty()) {
                // The neutral colour is used only for an empty field with no error. Any non-empty
                // text the validator rejects, such as "abc", turns the rules red before
                // submission.
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                // Also covers an empty field that carries a PasswordError from a failed submit.
                colorResource(id = R.color.alert)
            }
            // The rules text shows the colour chosen above.
            InfoText(
                text = createAccountStrings.passwordRules,
                color = passwordRulesColor
            )

            // A password error is reported only when the new text passes PasswordValidator, and
            // unlike the other text fields no isValid flag is passed.
            PasswordTextField(
                value = password,
                onValueChange = {
                    password = it
                    if (PasswordValidator.isValid(it) && passwordError != null) onErrorHandled(passwordError)
                },
                modifier = Modifier
                    .testTag("password_text_field")
                    .fillMaxWidth(),
                label = createAccountStrings.passwordHint,
                errorMessage = passwordError?.let { it.message ?: createAccountStrings.passwordError },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )

            // Small gap before the newsletter checkbox or the button.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        id = R.dimen.small_padding
                    )
                )
            )

            // The newsletter option is hidden when the state says the flow came from the cart. Its
            // checked value comes from the state, so a tap shows only after the caller emits an
            // updated isNewsletterChecked.
            if (!createAccountState.isFromCart) {
                LeftCheckbox(
                    modifier = Modifier.fillMaxWidth(),
                    text = createAccountStrings.subscribeNewsletter,
                    checked = createAccountState.isNewsletterChecked,
                    onCheckedChange = {
                        onNewsletterCheck(it)
                    }
                )
            }

            // Focus is cleared before submitting so the field being edited loses focus. The
            // current texts go out as typed; apart from clearing errors, this screen does no
            // validation.
            ColorButton(
                text = createAccountStrings.createAccountButton,
                onClick = {
                    focusManager.clearFocus()
                    onCreateAccountClick(
                        when (civility) {
                            // Gender is chosen by comparing label strings. If both labels were
                            // equal the first branch would win, and Gender.Unknown results only
                            // when the stored label matches neither current label, for example one
                            // restored from an earlier set of strings.
                            createAccountStrings.civilityMan -> Gender.Man
                            createAccountStrings.civilityWoman -> Gender.Woman
                            else -> Gender.Unknown
                        }, lastName, firstName, email, password
                    )
                },
                modifier = Modifier
                    .testTag("create_account_button")
                    .padding(dimensionResource(id = R.dimen.normal_padding))
                    .align(Alignment.CenterHorizontally)
            )

            // The conditions link and the legal notice are hidden when the flow came from the
            // cart, like the newsletter option.
            if (!createAccountState.isFromCart) {
                ConditionsText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.small_padding)),
                    conditions1 = createAccountStrings.conditions1,
                    conditions2 = createAccountStrings.conditions2,
                    conditions3 = createAccountStrings.conditions3,
                    onConditionsClick = onConditionsClick
                )
                // Legal notice at a fixed 12 sp under the conditions.
                DefaultText(
                    text = createAccountStrings.legalNotice,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.small_padding)),
                    fontSize = 12.sp
                )
            }
        }

        // Drawn after the form column, so the indicator sits over it while isLoading is true.
        if (createAccountState.isLoading) {
            FullScreenProgressIndicator()
        }

        // Independent of isLoading, so both indicators can be visible at once. Any positive
        // creationLoadingState shows the creation message.
        if (createAccountState.creationLoadingState > 0) {
            MessageProgressIndicator(message = createAccountStrings.creationLoadingMessage)
        }
    }
}
