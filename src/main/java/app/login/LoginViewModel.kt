/*
 * Drives the state of a login screen. It checks email and password input, then runs email login,
 * Facebook connect and password reset requests on the IO dispatcher, and publishes the outcome as
 * one immutable LoginState in a StateFlow. Each of the three request methods sets its own loading
 * flag, waits for an ApiResult, then either marks success or merges errors into the state's error
 * list. When the first error response of a failed request has code 503, control passes to a
 * maintenance check, which clears every loading flag and adds either a maintenance error or a
 * generic message error. Translated UI strings are built lazily in three groups and cached, and
 * small mutator methods let the screen clear errors and flags.
 */
package app.login

import account.repository.AccountDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.LoginUseCase
import app.result.ApiResult
import app.translation.Translator
import app.util.IoDispatcherHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import maintenance.MaintenanceRepository
import social.connect.SocialConnectUseCase
import androidx.core.util.PatternsCompat as EmailPatterns

/**
 * Every state change goes through mutableState.update, so writes made inside IO coroutines and
 * writes made synchronously on the caller's thread all land in the same flow.
 */
internal class LoginViewModel(
    private val authenticationRepository: LoginUseCase,
    private val socialConnectRepository: SocialConnectUseCase,
    private val accountRepository: AccountDataSource,
    private val maintenanceRepository: MaintenanceRepository,
    private val translationManager: Translator,
    private val trackingManager: AnalyticsTracker,
    private val coroutineDispatchers: IoDispatcherHolder,
) : ViewModel() {
    /**
     * update{} retries its lambda when another write races it, so each lambda below starts from a
     * fresh copy of it.errors rather than mutating a shared list.
     */
    private val mutableState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState())
    /**
     * Exposes the same flow through the read-only StateFlow type, so only this class can write to
     * it.
     */
    val state: StateFlow<LoginState> = mutableState

    /**
     * Built on the first read of mainTexts, with one getTranslation call per key, and then reused
     * for the ViewModel's lifetime.
     */
    private val loginMainTexts: LoginStrings by lazy {
        LoginStrings(
            returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
            infoFromCart = translationManager.getTranslation("login.info_from_cart"),
            emailHint = translationManager.getTranslation("login.text_fields.email"),
            emailEmptyError = translationManager.getTranslation("register.errors.email_required"),
            emailError = translationManager.getTranslation("register.errors.email_invalid"),
            passwordHint = translationManager.getTranslation("login.text_fields.password"),
            passwordError = translationManager.getTranslation("register.errors.password_required"),
            credentialError = translationManager.getTranslation("login.error.invalid_credentials"),
            forgottenPassword = translationManager.getTranslation("login.buttons.forgot_password"),
            forgottenPasswordLoadingMessage = translationManager.getTranslation("login.password_popup.generate"),
            loginButton = translationManager.getTranslation("login.buttons.log_in"),
            loginLoadingMessage = translationManager.getTranslation("login.success.login"),
            createAccountButton = translationManager.getTranslation("login.buttons.sign_up"),
            facebookButton = translationManager.getTranslation("login.buttons.facebook_connect"),
            facebookConnectLoadingMessage = translationManager.getTranslation("login.success.facebook"),
            invalidCredentialsMessage = translationManager.getTranslation(
                "login.error.invalid_credentials_popup_message",
            ),
            okButton = translationManager.getTranslation("global.ok_"),
            errorMessage = translationManager.getTranslation("global.error"),
        )
    }

    /**
     * The email error entries reuse the same register.errors keys as the main login strings.
     */
    private val forgottenPasswordDialogStrings: ForgottenPasswordDialogStrings by lazy {
        ForgottenPasswordDialogStrings(
            title = translationManager.getTranslation("login.password_popup.forgot_password"),
            message = translationManager.getTranslation("login.password_popup.text"),
            emailHint = translationManager.getTranslation("login.password_popup.email_placeholder"),
            emailEmptyError = translationManager.getTranslation("register.errors.email_required"),
            emailFormatError = translationManager.getTranslation("register.errors.email_invalid"),
            sendButton = translationManager.getTranslation("login.password_popup.send"),
            cancelButton = translationManager.getTranslation("login.password_popup.cancel"),
        )
    }

    /**
     * Built lazily like the other groups, on the first read of emailSentTexts.
     */
    private val forgottenPasswordSuccessDialogStrings: ForgottenPasswordSuccessDialogStrings by lazy {
        ForgottenPasswordSuccessDialogStrings(
            title = translationManager.getTranslation("login.password_popup.email_sent"),
            message = translationManager.getTranslation("login.password_popup.consult_emails"),
            closeButton = translationManager.getTranslation("login.password_popup.close"),
        )
    }

    /**
     * These getters only forward to the lazy fields, so the first read from the UI triggers the
     * translation lookups.
     */
    internal val mainTexts: LoginStrings
        get() = loginMainTexts
    internal val passwordPopupTexts: ForgottenPasswordDialogStrings
        get() = forgottenPasswordDialogStrings
    internal val emailSentTexts: ForgottenPasswordSuccessDialogStrings
        get() = forgottenPasswordSuccessDialogStrings

    /**
     * Reached only from the 503 branches of the request methods, and it launches a coroutine of
     * its own. New errors are appended, so entries already in the list stay.
     */
    private fun loadMaintenanceStatus() {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            when (val result = maintenanceRepository.isSiteAvailable()) {
                is ApiResult.Success -> {
                    mutableState.update {
                        val errors = it.errors.toMutableList()
                        // A true result adds the argument-free MessageError, and only a false
                        // result adds SiteInMaintenanceError.
                        if (result.data) {
                            errors.add(LoginError.MessageError())
                        } else {
                            errors.add(LoginError.SiteInMaintenanceError)
                        }

                        // All three loading flags are cleared because any of the three requests
                        // can end up here, and the caller's failure branch leaves its own flag
                        // set.
                        it.copy(
                            isLoginLoading = false,
                            isFacebookConnectLoading = false,
                            isForgottenPasswordLoading = false,
                            errors = errors,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // If the maintenance check itself fails, a generic message error is added and
                    // the loading flags are still cleared.
                    mutableState.update {
                        val errors = it.errors.toMutableList()
                        errors.add(LoginError.MessageError())

                        it.copy(
                            isLoginLoading = false,
                            isFacebookConnectLoading = false,
                            isForgottenPasswordLoading = false,
                            errors = errors,
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously before any coroutine starts. The empty check comes first, so "" gives
     * EmailEmptyError rather than a format error. A valid address returns true without clearing an
     * earlier forgottenPasswordEmailError.
     */
    private fun validateEmail(email: String): Boolean =
        when {
            email.isEmpty() -> {
                mutableState.update {
                    it.copy(forgottenPasswordEmailError = ForgottenPasswordEmailError.EmailEmptyError)
                }
                false
            }
            !EmailPatterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                mutableState.update {
                    it.copy(forgottenPasswordEmailError = ForgottenPasswordEmailError.EmailFormatError)
                }
                false
            }
            else -> {
                true
            }
        }

    /**
     * Both fields are always checked, so their errors add up. With email "" and password "", the
     * new list is [EmailEmptyError, InvalidCredentialsError, PasswordEmptyError,
     * InvalidCredentialsError] and the result is false.
     */
    private fun validateCredentials(
        email: String,
        password: String,
    ): Boolean {
        val errors = mutableListOf<LoginError>()
        // Only the email's validity is held here; the password check below runs regardless, so
        // both sets of errors reach the state in one update.
        val isValid =
            when {
                email.isEmpty() -> {
                    errors.add(LoginError.EmailEmptyError)
                    errors.add(LoginError.InvalidCredentialsError)
                    false
                }
                !EmailPatterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                    errors.add(LoginError.EmailFormatError)
                    errors.add(LoginError.InvalidCredentialsError)
                    false
                }
                else -> {
                    true
                }
            }
        val isPasswordValid =
            when {
                password.isEmpty() -> {
                    errors.add(LoginError.PasswordEmptyError)
                    errors.add(LoginError.InvalidCredentialsError)
                    false
                }
                else -> {
                    true
                }
            }
        // Errors of the four validation kinds are replaced as a set, so passing validation clears
        // them. EmailInvalidError and PasswordInvalidError from a 401 are not in the filter and
        // stay.
        mutableState.update {
            val currentErrors =
                it.errors.toMutableList().filterNot {
                    it is LoginError.EmailEmptyError ||
                        it is LoginError.EmailFormatError ||
                        it is LoginError.PasswordEmptyError ||
                        it is LoginError.InvalidCredentialsError
                }
            it.copy(
                errors = currentErrors + errors,
            )
        }

        return isValid && isPasswordValid
    }

    /**
     * Replaces every MessageError entry with one argument-free MessageError, so the list
     * afterwards holds exactly one such entry.
     */
    fun clearGeneralError() {
        mutableState.update {
            val errors = it.errors.toMutableList()
            errors.removeAll { it is LoginError.MessageError }
            it.copy(
                errors = errors + LoginError.MessageError(),
            )
        }
    }

    /**
     * The loading flag is set inside the coroutine, not before launch, so the state shows loading
     * only once the coroutine runs.
     */
    fun loginWithFacebook(
        token: String,
        userId: String,
    ) {
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isFacebookConnectLoading = true)
            }
            when (val result = socialConnectRepository.connect(token, userId)) {
                is ApiResult.Success -> {
                    // Analytics is recorded before the success flag is published, and only on
                    // success.
                    trackingManager.trackLogin(
                        AnalyticsTracker.LoginProvider.FACEBOOK.toString(),
                    )
                    mutableState.update {
                        it.copy(
                            isFacebookConnectLoading = false,
                            isLoginSuccessful = true,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // 503: check whether the site is in maintenance
                    if (result.errors.errorResponses.firstOrNull()?.code == 503) {
                        // Only the first error response's code is checked. loadMaintenanceStatus
                        // clears isFacebookConnectLoading itself.
                        loadMaintenanceStatus()
                    } else {
                        // Any other failure leaves exactly one argument-free MessageError and
                        // clears only the Facebook loading flag.
                        mutableState.update {
                            val errors = it.errors.toMutableList()
                            errors.removeAll { it is LoginError.MessageError }
                            errors.add(LoginError.MessageError())

                            it.copy(
                                isFacebookConnectLoading = false,
                                errors = errors,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * An invalid email returns before launch, so no request is made and no loading flag is set;
     * validateEmail has already published the error.
     */
    fun sendPasswordReset(email: String) {
        if (validateEmail(email).not()) {
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isForgottenPasswordLoading = true)
            }
            when (val result = accountRepository.sendPasswordReset(email)) {
                is ApiResult.Success -> {
                    // Success leaves forgottenPasswordEmailError as it was; the screen clears it
                    // through clearEmailErrors.
                    mutableState.update {
                        it.copy(
                            isForgottenPasswordLoading = false,
                            isForgottenPasswordSuccessful = true,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // 503: check whether the site is in maintenance
                    if (result.errors.errorResponses.firstOrNull()?.code == 503) {
                        loadMaintenanceStatus()
                    } else {
                        mutableState.update {
                            // Starts as null, so an earlier email error is cleared unless a
                            // response in this failure targets "[email]".
                            var forgottenPasswordEmailError: ForgottenPasswordEmailError? = null
                            val errors = it.errors.toMutableList()
                            // Each response is handled in order and later ones overwrite earlier
                            // ones. For responses [{path "", message "X"}, {path "[email]",
                            // message "Y"}], errors ends with one MessageError("X") and the email
                            // error carries "Y".
                            result.errors.errorResponses.forEach { error ->

                                when {
                                    // With no property path, the server message is shown when
                                    // present, otherwise the default; removing first keeps at most
                                    // one MessageError.
                                    error.property_path.isNullOrEmpty() -> {
                                        if (error.message.isNullOrEmpty()) {
                                            errors.removeAll { it is LoginError.MessageError }
                                            errors.add(LoginError.MessageError())
                                        } else {
                                            errors.removeAll { it is LoginError.MessageError }
                                            errors.add(LoginError.MessageError(error.message))
                                        }
                                    }

                                    // Needs an exact match on the string "[email]"; any other path
                                    // falls to the generic error below.
                                    error.property_path == "[email]" -> {
                                        forgottenPasswordEmailError =
                                            ForgottenPasswordEmailError.ForgottenPasswordEmailMessageError(
                                                error.message,
                                            )
                                    }

                                    else -> {
                                        errors.removeAll { it is LoginError.MessageError }
                                        errors.add(LoginError.MessageError())
                                    }
                                }
                            }

                            it.copy(
                                isForgottenPasswordLoading = false,
                                forgottenPasswordEmailError = forgottenPasswordEmailError,
                                errors = errors,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Invalid input returns before launch, so no request is made; validateCredentials has already
     * published the field errors.
     */
    fun login(
        email: String,
        password: String,
    ) {
        if (!validateCredentials(email, password)) {
            return
        }
        viewModelScope.launch(coroutineDispatchers.ioDispatcher) {
            mutableState.update {
                it.copy(isLoginLoading = true)
            }
            when (val result = authenticationRepository.login(email, password)) {
                is ApiResult.Success -> {
                    // The provider is sent as the enum's toString(), the same way as in the
                    // Facebook branch.
                    trackingManager.trackLogin(
                        AnalyticsTracker.LoginProvider.EMAIL.toString(),
                    )
                    mutableState.update {
                        it.copy(
                            isLoginLoading = false,
                            isLoginSuccessful = true,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    // 503: check whether the site is in maintenance
                    if (result.errors.errorResponses.firstOrNull()?.code == 503) {
                        loadMaintenanceStatus()
                    } else {
                        mutableState.update {
                            val errors = it.errors.toMutableList()
                            // 401: flag both fields as invalid credentials
                            if (result.errors.errorResponses.firstOrNull()?.code == 401) {
                                // Removing before adding means repeated 401 failures leave each of
                                // the three entries in the list once, not several times.
                                errors.removeAll {
                                    it is LoginError.EmailInvalidError ||
                                        it is LoginError.PasswordInvalidError ||
                                        it is LoginError.InvalidCredentialsError
                                }
                                errors.addAll(
                                    listOf(
                                        LoginError.EmailInvalidError,
                                        LoginError.PasswordInvalidError,
                                        LoginError.InvalidCredentialsError,
                                    ),
                                )
                            } else {
                                // Every non-401, non-503 failure gives one argument-free
                                // MessageError.
                                errors.removeAll { it is LoginError.MessageError }
                                errors.add(LoginError.MessageError())
                            }

                            it.copy(
                                isLoginLoading = false,
                                errors = errors,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * List.remove drops only the first element equal to error, so a duplicate entry, such as a
     * second InvalidCredentialsError, remains.
     */
    fun removeError(error: LoginError) {
        mutableState.update {
            val errors = it.errors.toMutableList()
            errors.remove(error)
            it.copy(
                errors = errors,
            )
        }
    }

    /**
     * Touches only the password reset email error; errors in the login list stay as they are.
     */
    fun clearEmailErrors() {
        mutableState.update {
            it.copy(
                forgottenPasswordEmailError = null,
            )
        }
    }

    /**
     * Resets only the password reset success flag; isLoginSuccessful is never cleared here.
     */
    fun resetSuccessState() {
        mutableState.update {
            it.copy(
                isForgottenPasswordSuccessful = false,
            )
        }
    }

    /**
     * Stores the given flag in the state unchanged.
     */
    fun setFacebookConnectEnabled(isFacebookConnectEnabled: Boolean) {
        mutableState.update {
            it.copy(
                isFacebookConnectEnabled = isFacebookConnectEnabled,
            )
        }
    }

    /**
     * Stores whether the screen was opened from the cart, unchanged.
     */
    fun setFromCart(isFromCart: Boolean) {
        mutableState.update {
            it.copy(
                isFromCart = isFromCart,
            )
        }
    }
}
