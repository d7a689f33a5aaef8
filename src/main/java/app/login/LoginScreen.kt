/*
 * Builds the Compose login screen and its two password-reset dialogs from a LoginState snapshot
 * and a set of callbacks. Field text and dialog visibility live in saveable local state, while
 * validation results, loading flags and outcomes arrive through LoginState. Typed values go to the
 * caller only through onLoginClick or onSendClick, and the caller replies with a new LoginState. A
 * LaunchedEffect keyed on that state turns one-off errors and success flags into toasts, dialogs
 * or navigation. After it acts on each one it reports it back through the matching acknowledgement
 * callback, so the caller can remove it and the effect does not act on it again.
 */
package app.login

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.laboutiqueofficielle.app.R
import app.checkout.BoldText
import app.checkout.DefaultTextButton
import app.checkout.DefaultTextField
import app.checkout.ErrorDialog
import app.checkout.FacebookButton
import app.checkout.LogoTopAppBar
import app.checkout.MessageProgressIndicator
import app.checkout.PasswordTextField
import app.checkout.PrimaryButton
import app.checkout.SecondaryButton

/**
 * Dialog that asks for an email address and hands it to onSendClick. It never closes itself after
 * sending: the caller's state has to flip isForgottenPasswordSuccessful, and LoginScreen then
 * hides this dialog and opens the success dialog.
 */
@Composable
fun ForgottenPasswordDialog(
    modifier: Modifier,
    strings: ForgottenPasswordDialogStrings,
    error: ForgottenPasswordEmailError?,
    onEmailErrorHandled: () -> Unit,
    onDismiss: () -> Unit,
    onSendClick: (String) -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, which is the same action as the
    // cancel button.
    Dialog(onDismissRequest = onDismiss) {
        // The column scrolls so the title, field and buttons stay reachable on short screens or
        // when the keyboard takes space.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colorScheme.background)
                .padding(dimensionResource(R.dimen.large_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val focusManager = LocalFocusManager.current
            BoldText(
                text = strings.title.uppercase(),
                color = colorResource(id = R.color.primary),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_margin)))
            BoldText(text = strings.message, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.medium_margin)))

            // The dialog is only in the composition while LoginScreen's flag is true, so this text
            // survives rotation but starts empty each time the dialog is reopened.
            val email = rememberSaveable { mutableStateOf("") }
            // Maps each error kind to text. The first two use fixed localized strings, while the
            // message variant shows whatever text the error carries. A null error gives no
            // message.
            val errorMessage = when (error) {
                null -> null
                is ForgottenPasswordEmailError.EmailEmptyError -> strings.emailEmptyError
                is ForgottenPasswordEmailError.EmailFormatError -> strings.emailFormatError
                is ForgottenPasswordEmailError.ForgottenPasswordEmailMessageError -> error.message
            }
            // Every keystroke calls onEmailErrorHandled, even when no error is showing. The caller
            // has to treat that as a cheap, repeatable call.
            DefaultTextField(
                value = email.value,
                onValueChange = {
                    email.value = it
                    onEmailErrorHandled()
                },
                modifier = Modifier.fillMaxWidth(),
                label = strings.emailHint,
                errorMessage = errorMessage,
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email
                ),
                singleLine = true
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_margin)))

            // The raw, untrimmed email is sent. Focus is cleared afterwards so the keyboard closes
            // while the request runs and the progress indicator appears.
            PrimaryButton(
                text = strings.sendButton,
                onClick = {
                    onSendClick(email.value)
                    focusManager.clearFocus()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.normal_padding))
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.medium_margin)))
            SecondaryButton(
                text = strings.cancelButton,
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.normal_padding))
            )
        }
    }
}

/**
 * Confirmation dialog shown after a successful reset request. It has no state of its own, and both
 * the close button and an outside tap call onDismiss.
 */
@Composable
fun ForgottenPasswordSuccessDialog(
    modifier: Modifier,
    strings: ForgottenPasswordSuccessDialogStrings,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(dimensionResource(R.dimen.large_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the okGreen color, where the input dialog's title uses the primary color, so
            // success looks different from the request form.
            BoldText(
                text = strings.title.uppercase(),
                color = colorResource(id = R.color.okGreen),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_margin)))
            BoldText(text = strings.message, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.medium_margin)))
            PrimaryButton(
                text = strings.closeButton,
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.normal_padding))
            )
        }
    }
}

/**
 * Takes all its data from loginState and reports every user action upward. The caller owns
 * validation and network work and must clear handled errors and one-shot flags through the
 * acknowledgement callbacks.
 */
@Composable
fun LoginScreen(
    loginState: LoginState,
    loginStrings: LoginStrings,
    onBackButtonClick: () -> Unit,
    getForgottenPasswordDialogStrings: () -> ForgottenPasswordDialogStrings,
    onForgottenPasswordClick: (String) -> Unit,
    onForgottenPasswordEmailErrorHandled: () -> Unit,
    getForgottenPasswordSuccessDialogStrings: () -> ForgottenPasswordSuccessDialogStrings,
    onForgottenPasswordSuccessDisplayed: () -> Unit,
    onLoginClick: (String, String) -> Unit,
    onCreateAccountClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSiteInMaintenance: () -> Unit,
    onLoginSuccessful: () -> Unit,
    onErrorHandled: (LoginError) -> Unit
) {
    // The three dialog flags are saveable, so an open dialog stays open after a configuration
    // change.
    val loginErrorDialogState = rememberSaveable { mutableStateOf(false) }
    val forgottenPasswordDialogState = rememberSaveable { mutableStateOf(false) }
    val forgottenPasswordSuccessDialogState = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // rememberUpdatedState lets the long-lived effect below call the latest callbacks without
    // being restarted whenever the caller passes new lambdas.
    val currentOnForgottenPasswordSuccessDisplayed by rememberUpdatedState(onForgottenPasswordSuccessDisplayed)
    val currentOnSiteInMaintenance by rememberUpdatedState(onSiteInMaintenance)
    val currentOnLoginSuccessful by rememberUpdatedState(onLoginSuccessful)
    val currentOnErrorHandled by rememberUpdatedState(onErrorHandled)

    // Runs again whenever a non-equal loginState arrives. Each branch acts only on the first
    // matching error of its kind and then acknowledges it, so the caller can drop it and a later
    // restart won't repeat the toast or dialog.
    LaunchedEffect(key1 = loginState) {
        // Invalid credentials open the modal error dialog instead of marking a field. The dialog
        // flag stays set after the error is acknowledged, until the user dismisses it.
        loginState.errors.find { it is LoginError.InvalidCredentialsError }?.let {
            loginErrorDialogState.value = true
            currentOnErrorHandled(it)
        }
        loginState.errors.filterIsInstance<LoginError.MessageError>().firstOrNull()?.let {
            // Falls back to the generic localized message when the error has no text of its own.
            Toast.makeText(context, it.message ?: loginStrings.errorMessage, Toast.LENGTH_SHORT)
                .show()
            currentOnErrorHandled(it)
        }
        loginState.errors.find { it is LoginError.SiteInMaintenanceError }?.let {
            // Maintenance is handed to the caller, for example to navigate away, before the error
            // is acknowledged.
            currentOnSiteInMaintenance()
            currentOnErrorHandled(it)
        }
        // Swaps the input dialog for the success dialog and then reports it, so the caller can
        // reset the flag. If the flag stayed true, every later restart of this effect would reopen
        // the success dialog.
        if(loginState.isForgottenPasswordSuccessful){
            forgottenPasswordDialogState.value = false
            forgottenPasswordSuccessDialogState.value = true
            currentOnForgottenPasswordSuccessDisplayed()
        }
        // This branch has no acknowledgement callback, so onLoginSuccessful runs on every restart
        // while the flag stays true. The caller has to tolerate repeats or leave the screen.
        if (loginState.isLoginSuccessful) {
            currentOnLoginSuccessful()
        }
    }

    Scaffold(
        topBar = {
            LogoTopAppBar(backButtonContentDescription = loginStrings.returnButtonDescription) {
                onBackButtonClick()
            }
        }
    ) { padding ->

        val focusManager = LocalFocusManager.current

        // consumeWindowInsets marks the Scaffold's insets as used, so systemBarsPadding and
        // imePadding add only what is left after padding(padding). This keeps the form above the
        // keyboard without padding twice.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .systemBarsPadding()
                .imePadding()
                .padding(padding)
                .focusable()
        ) {
            // Scrollable form; the Facebook button stays pinned below it
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(R.dimen.normal_padding))
            ) {

                // Extra notice shown only when the login was reached from the cart.
                if (loginState.isFromCart) {
                    BoldText(
                        text = loginStrings.infoFromCart,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(id = R.dimen.medium_margin)),
                        textAlign = TextAlign.Center
                    )
                }

                // Saveable, so typed text survives rotation. It is never cleared here, even after
                // a failed login.
                val emailFieldValue = rememberSaveable { mutableStateOf("") }
                // Picks the first email-related error. Empty, bad-format and invalid-email errors
                // map to three different strings, and an invalid email reuses the shared
                // credential message. The else branch cannot be reached because the find filter
                // allows only those three types.
                val errorEmail = loginState.errors.find {
                    it is LoginError.EmailEmptyError || it is LoginError.EmailFormatError || it is LoginError.EmailInvalidError
                }?.let {
                    when (it) {
                        is LoginError.EmailEmptyError -> loginStrings.emailEmptyError
                        is LoginError.EmailFormatError -> loginStrings.emailError
                        is LoginError.EmailInvalidError -> loginStrings.credentialError
                        else -> ""
                    }
                }
                // Typing acknowledges the current email error only when one exists. The red
                // message then disappears as soon as the caller removes it, and an error-free
                // field causes no extra callbacks.
                DefaultTextField(
                    value = emailFieldValue.value,
                    onValueChange = {
                        emailFieldValue.value = it
                        loginState.errors.find {
                            it is LoginError.EmailEmptyError || it is LoginError.EmailFormatError || it is LoginError.EmailInvalidError
                        }?.let { loginError ->
                            onErrorHandled(loginError)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.medium_margin)),
                    label = loginStrings.emailHint,
                    errorMessage = errorEmail,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {focusManager.moveFocus(FocusDirection.Next)}
                    )
                )

                // Same pattern as the email field. An empty password has its own message, while an
                // invalid password shares the credential message with the email field.
                val passwordFieldValue = rememberSaveable { mutableStateOf("") }
                val errorPassword = loginState.errors.find {
                    it is LoginError.PasswordEmptyError || it is LoginError.PasswordInvalidError
                }?.let {
                    when (it) {
                        is LoginError.PasswordEmptyError -> loginStrings.passwordError
                        is LoginError.PasswordInvalidError -> loginStrings.credentialError
                        else -> ""
                    }
                }
                // The Done action only closes the keyboard. It does not submit, so logging in
                // always goes through the login button.
                PasswordTextField(
                    value = passwordFieldValue.value,
                    onValueChange = {
                        passwordFieldValue.value = it
                        loginState.errors.find {
                            it is LoginError.PasswordEmptyError || it is LoginError.PasswordInvalidError
                        }?.let { loginError ->
                            onErrorHandled(loginError)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.medium_margin)),
                    label = loginStrings.passwordHint,
                    errorMessage = errorPassword,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    )
                )

                // Clears focus first so the keyboard is down before the dialog opens.
                DefaultTextButton(
                    text = loginStrings.forgottenPassword,
                    onClick = {
                        focusManager.clearFocus()
                        forgottenPasswordDialogState.value = true
                    },
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.small_padding))
                        .align(Alignment.CenterHorizontally),
                    fontSize = 14.sp
                )

                // Sends the current raw field values. Any validation errors come back in
                // loginState.errors and appear under the fields.
                PrimaryButton(
                    text = loginStrings.loginButton,
                    onClick = {
                        focusManager.clearFocus()
                        onLoginClick(
                            emailFieldValue.value,
                            passwordFieldValue.value
                        )
                    },
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.normal_padding))
                        .align(Alignment.CenterHorizontally)
                )

                // The test tag lets UI tests find this button without relying on localized text.
                SecondaryButton(
                    text = loginStrings.createAccountButton,
                    onClick = {
                        focusManager.clearFocus()
                        onCreateAccountClick() },
                    modifier = Modifier
                        .testTag("create_account_button")
                        .padding(dimensionResource(R.dimen.normal_padding))
                        .align(Alignment.CenterHorizontally)
                )
            }

            // Kept outside the weighted, scrolling column, so it stays at the bottom edge while
            // the form above scrolls.
            Box(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.navigationBarsPadding())

                // The social login button appears only when the state enables it. The Box remains,
                // so the layout keeps the same structure either way.
                if (loginState.isFacebookConnectEnabled) {
                    FacebookButton(
                        text = loginStrings.facebookButton,
                        onClick = {
                            focusManager.clearFocus()
                            onFacebookClick()
                        },
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.normal_padding))
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }

        // Dismissing only hides the dialog. The error behind it was already acknowledged in the
        // effect, so it does not reappear.
        if (loginErrorDialogState.value) {
            ErrorDialog(
                text = loginStrings.invalidCredentialsMessage,
                button = loginStrings.okButton,
                onDismiss = { loginErrorDialogState.value = false }
            )
        }

        // The strings are fetched through the getter on each recomposition while the dialog is
        // open. The email error comes directly from loginState, so a new validation result shows
        // up in the open dialog.
        if (forgottenPasswordDialogState.value) {
            ForgottenPasswordDialog(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.large_padding)),
                strings = getForgottenPasswordDialogStrings(),
                error = loginState.forgottenPasswordEmailError,
                onEmailErrorHandled = onForgottenPasswordEmailErrorHandled,
                onDismiss = { forgottenPasswordDialogState.value = false },
                onSendClick = onForgottenPasswordClick
            )
        }

        // Opened only by the effect above after a successful reset. It closes only through the
        // user's dismissal.
        if(forgottenPasswordSuccessDialogState.value){
            ForgottenPasswordSuccessDialog(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.large_padding)),
                strings = getForgottenPasswordSuccessDialogStrings(),
                onDismiss = { forgottenPasswordSuccessDialogState.value = false }
            )
        }

        // Each of the three loading flags draws its own indicator independently. If more than one
        // is true, their overlays are all composed, in this order.
        if (loginState.isLoginLoading) {
            MessageProgressIndicator(message = loginStrings.loginLoadingMessage)
        }

        if (loginState.isFacebookConnectLoading) {
            MessageProgressIndicator(message = loginStrings.facebookConnectLoadingMessage)
        }

        if (loginState.isForgottenPasswordLoading) {
            MessageProgressIndicator(message = loginStrings.forgottenPasswordLoadingMessage)
        }
    }
}
