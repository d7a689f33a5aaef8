package app.seltetix.state

/**
 * Exposes user facing strings of the SelteTix screen
 * @property title label of the SelteTix screen
 * @property returnButtonDescription description of the return button which is an icon
 * @property emailHint  text label of Email
 * @property oldPasswordHint text label of Old Password field
 * @property oldPasswordError text label of the Old Password invalid error
 * @property passwordInfo password information text
 * @property newPasswordHint label for New Password
 * @property newPasswordInvalidError password invalid error text
 * @property newPasswordNotMatchingError password not matching error text
 * @property newPasswordConfirmationHint New Password confirmation
 * @property updateButton text label of Update button
 * @property loadingMessage message displayed while loading
 */
data class SelteTixStrings(
    val title: String,
    val returnButtonDescription: String,
    val emailHint: String,
    val oldPasswordHint: String,
    val oldPasswordError: String,
    val passwordInfo: String,
    val newPasswordHint: String,
    val newPasswordInvalidError: String,
    val newPasswordNotMatchingError: String,
    val newPasswordConfirmationHint: String,
    val updateButton: String,
    val loadingMessage: String,
) {
    // The names the password checks of the screen read.
    val invalidPasswordError: String get() = newPasswordInvalidError
    val passwordMismatchError: String get() = newPasswordNotMatchingError
}
