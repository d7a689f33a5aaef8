/*
 * Renders a password-change form inside a Scaffold: a top bar with a back action, then an email
 * field prefilled from state, an old password field, a new password field, a confirmation field
 * and an update button. Each field's text lives in local rememberSaveable state, and the three
 * password strings reach the caller only when the button passes them to onUpdateClick. Errors
 * arrive through selteTixState.errors. Each password field shows the first matching error and,
 * when the user next edits, reports that error through onErrorHandled so the caller can drop it. A
 * progress message is drawn over the form while selteTixState.loadings is above zero.
 */
package app.seltetix.state

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError.InvalidPasswordError
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError.OldPasswordRequiredError
import com.lanlevio.lbo.myaccount.profile.seltetix.PasswordFieldError.PasswordMismatchError
import com.laboutiqueofficielle.app.R
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.DefaultTextField
import app.checkout.PasswordTextField
import app.checkout.MessageProgressIndicator
import app.checkout.PrimaryButton
import app.checkout.SupportingText

/**
 * The screen never changes selteTixState itself, so an error stays visible until the caller
 * removes it from errors after onErrorHandled.
 */
@Composable
fun SelteTixScreen(
    selteTixState: SelteTixState,
    selteTixStrings: SelteTixStrings,
    onBackButtonClick: () -> Unit,
    onUpdateClick: (String, String, String) -> Unit,
    onErrorHandled: (PasswordFieldError) -> Unit,
) {
    // In the content Column, consumeWindowInsets(paddingValues) comes before imePadding so the
    // keyboard inset is not added on top of space already taken by the bars, and verticalScroll
    // comes before the paddings so the padding scrolls with the fields.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                DefaultTopAppBar(
                    title = selteTixStrings.title,
                    returnButtonDescription = selteTixStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )
                Divider(Modifier.fillMaxWidth())
            }
        },
    ) { paddingValues ->
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .navigationBarsPadding()
                .consumeWindowInsets(paddingValues)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues = paddingValues)
                .padding(dimensionResource(R.dimen.normal_padding))
                .focusable(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        ) {
            // One focus manager drives the keyboard actions: each Next moves focus down to the
            // following field in order, while the last field's Done and the button clear focus.
            val focusManager = LocalFocusManager.current
            // rememberSaveable reads initialUserEmail only when the state is first created; a
            // later change to selteTixState does not overwrite what the user typed, and the typed
            // value survives recreation.
            var emailValue by rememberSaveable { mutableStateOf(selteTixState.initialUserEmail) }
            DefaultTextField(
                value = emailValue,
                onValueChange = { emailValue = it },
                modifier = Modifier.fillMaxWidth(),
                label = selteTixStrings.emailHint,
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
            )
            // The old password starts empty on a fresh screen and is never taken from state;
            // rememberSaveable only keeps what was typed across recreation.
            var oldValue by rememberSaveable { mutableStateOf("") }
            // get the old password error
            val oldPasswordError = selteTixState.errors.find { it is OldPasswordRequiredError }
            // The error's own message wins when it is not null, otherwise the fallback is
            // selteTixStrings.oldPasswordError.
            PasswordTextField(
                value = oldValue,
                onValueChange = { value ->
                    oldValue = value

                    if (oldPasswordError != null) {
                        // oldPasswordError is captured at composition, so every keystroke reports
                        // the same error until the caller's new state has none. For example, with
                        // errors = [OldPasswordRequiredError], typing "a" reports it, and once the
                        // caller removes it the next composition finds null and the calls stop.
                        onErrorHandled(oldPasswordError)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = selteTixStrings.oldPasswordHint,
                errorMessage = oldPasswordError?.let { it.message ?: selteTixStrings.oldPasswordError },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
            )

            // This adds a gap on top of the small_padding spacing that the Column arrangement
            // already puts between children.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_margin)))

            SupportingText(
                text = selteTixStrings.passwordInfo,
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.normal_padding)),
            )

            // find returns the first match in list order, so when both password errors are present
            // only the earlier one is shown. For example, [PasswordMismatchError,
            // InvalidPasswordError] shows the mismatch text.
            var newValue by rememberSaveable { mutableStateOf("") }
            // get the new password error
            val newPasswordError =
                selteTixState.errors.find { it is InvalidPasswordError || it is PasswordMismatchError }
            PasswordTextField(
                value = newValue,
                onValueChange = { value ->
                    newValue = value

                    if (newPasswordError != null) {
                        onErrorHandled(newPasswordError)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                label = selteTixStrings.newPasswordHint,
                errorMessage = newPasswordError?.let {
                    // The else branch is needed because `it` is typed as PasswordFieldError here.
                    // Given the find filter above, only the two named branches can match.
                    it.message ?: when (it) {
                        is InvalidPasswordError -> selteTixStrings.invalidPasswordError
                        is PasswordMismatchError -> selteTixStrings.passwordMismatchError
                        else -> null
                    }
                },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
            )

            // The confirmation field has no lookup of its own. It reuses newPasswordError, so both
            // new-password fields show the same message at once.
            var validateValue by rememberSaveable { mutableStateOf("") }
            PasswordTextField(
                value = validateValue,
                onValueChange = { value ->
                    validateValue = value

                    if (newPasswordError != null) {
                        // Editing the confirmation also reports the shared error, so a mismatch is
                        // dismissed by correcting either field.
                        onErrorHandled(newPasswordError)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                label = selteTixStrings.newPasswordConfirmationHint,
                errorMessage = newPasswordError?.let {
                    // This mapping duplicates the one on the new password field; change both
                    // together, or the two fields will show different texts for one error.
                    it.message ?: when (it) {
                        is InvalidPasswordError -> selteTixStrings.invalidPasswordError
                        is PasswordMismatchError -> selteTixStrings.passwordMismatchError
                        else -> null
                    }
                },
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                ),
            )

            // Focus is cleared before the callback. The raw strings, including empty ones, are
            // passed untrimmed and unchecked, and any rejection comes back as entries in
            // selteTixState.errors.
            PrimaryButton(
                text = selteTixStrings.updateButton,
                onClick = {
                    focusManager.clearFocus()
                    onUpdateClick(oldValue, newValue, validateValue)
                },
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.normal_padding))
                    .align(Alignment.CenterHorizontally)
            )
        }
        // Any value above zero shows the indicator, so several overlapping operations can each
        // keep it visible. It is emitted after the Column in the same content slot, so it is drawn
        // over the form.
        if (selteTixState.loadings > 0) {
            MessageProgressIndicator(message = selteTixStrings.loadingMessage)
        }
    }
}
