/*
 * Groups the display texts of the forgotten-password dialog, including both email validation error
 * messages.
 */
package app.login

data class ForgottenPasswordDialogStrings(
    val title: String,
    val message: String,
    val emailHint: String,
    val emailEmptyError: String,
    val emailFormatError: String,
    val sendButton: String,
    val cancelButton: String,
)
