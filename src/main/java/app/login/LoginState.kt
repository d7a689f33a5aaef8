/*
 * Holds the login screen's immutable state; every field has a default, so LoginState() describes
 * an idle screen with no errors.
 */
package app.login

data class LoginState(
    val isLoginLoading: Boolean = false,
    val isFacebookConnectLoading: Boolean = false,
    val isFromCart: Boolean = false,
    val isFacebookConnectEnabled: Boolean = false,
    val isLoginSuccessful: Boolean = false,
    val forgottenPasswordEmailError: ForgottenPasswordEmailError? = null,
    val isForgottenPasswordLoading: Boolean = false,
    val isForgottenPasswordSuccessful: Boolean = false,
    val errors: List<LoginError> = emptyList(),
)
