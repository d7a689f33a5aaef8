/*
 * Lists the errors a login attempt can report; each is a singleton except MessageError, whose
 * free-text message may be null.
 */
package app.login

sealed class LoginError {
    data object EmailEmptyError: LoginError()
    data object EmailFormatError: LoginError()
    data object EmailInvalidError: LoginError()
    class MessageError(val message: String? = null): LoginError()
    data object InvalidCredentialsError: LoginError()
    data object PasswordEmptyError: LoginError()
    data object PasswordInvalidError: LoginError()
    data object SiteInMaintenanceError: LoginError()
}
