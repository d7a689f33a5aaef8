/*
 * Holds the texts of the forgotten-password success dialog.
 */
package app.login

data class ForgottenPasswordSuccessDialogStrings(
    val title: String,
    val message: String,
    val closeButton: String,
)
