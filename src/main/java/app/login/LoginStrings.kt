/*
 * Holds the user-facing texts for the login screen, including field hints, validation errors,
 * button labels and the loading messages shown while login, password reset or Facebook connection
 * runs.
 */
package app.login

data class LoginStrings(
    val returnButtonDescription: String,
    val infoFromCart: String,
    val emailHint: String,
    val emailEmptyError: String,
    val emailError: String,
    val passwordHint: String,
    val passwordError: String,
    val credentialError: String,
    val forgottenPassword: String,
    val forgottenPasswordLoadingMessage: String,
    val loginButton: String,
    val loginLoadingMessage: String,
    val createAccountButton: String,
    val facebookButton: String,
    val facebookConnectLoadingMessage: String,
    val invalidCredentialsMessage: String,
    val okButton: String,
    val errorMessage: String
)
