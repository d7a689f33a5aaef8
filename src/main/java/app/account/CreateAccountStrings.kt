/*
 * Groups the texts the account creation screen shows, including labels, hints, per-field errors
 * and the conditions fragments, so they can be passed as one value.
 */
package app.account

/**
 * No constructor parameter has a default, so every string must be supplied when the object is
 * built.
 */
data class CreateAccountStrings(
    val title: String,
    val returnButtonDescription: String,
    val civilityMan: String,
    val civilityWoman: String,
    val lastNameHint: String,
    val lastNameError: String,
    val firstNameHint: String,
    val firstNameError: String,
    val birthDateHint: String,
    val birthDateError: String,
    val emailHint: String,
    val emailError: String,
    val passwordInfo: String,
    val passwordHint: String,
    val passwordError: String,
    val subscribeNewsletter: String,
    val createAccountButton: String,
    val creationLoadingMessage: String,
    val conditions1: String,
    val conditions2: String,
    val conditions3: String,
    val mandatoryFields: String,
    val genericError: String,
) {
    // The names the create account screen reads.
    val passwordRules: String get() = passwordInfo
    /**
     * Like passwordRules, this getter has no backing field and returns its source property, so it
     * always matches mandatoryFields.
     */
    val legalNotice: String get() = mandatoryFields
}
