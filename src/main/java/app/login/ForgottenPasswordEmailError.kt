/*
 * Enumerates forgotten-password email errors: empty, badly formatted, or a free-text message
 * carried as given.
 */
package app.login

sealed class ForgottenPasswordEmailError {
    data object EmailEmptyError: ForgottenPasswordEmailError()
    data object EmailFormatError: ForgottenPasswordEmailError()
    class ForgottenPasswordEmailMessageError(val message: String): ForgottenPasswordEmailError()
}
