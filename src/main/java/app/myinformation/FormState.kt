/*
 * Carries the ready-made display strings of the "my information" form; each accessor below returns
 * one constructor value unchanged, so changing a label means changing the value passed in.
 */
package app.myinformation

/**
 * Display text for the "my information" form, supplied ready-made.
 */
data class FormState(
    val mainTitle: String,
    val backLabel: String,
    val genderMale: String,
    val genderFemale: String,
    val lastNameLabel: String,
    val lastNameError: String,
    val firstNameLabel: String,
    val firstNameError: String,
    val birthdateLabel: String,
    val birthdateError: String,
    val editButtonLabel: String,
    val loadingLoader: String,
) {
    // The names the form screen reads.
    fun topBarTitle(): String = mainTitle
    fun maleLabel(): String = genderMale
    fun femaleLabel(): String = genderFemale
    /**
     * These return the given error text as is, with no choice per kind of failure.
     */
    fun lastNameDefaultError(): String = lastNameError
    fun firstNameDefaultError(): String = firstNameError
    fun submitLabel(): String = editButtonLabel
    fun loadingMessage(): String = loadingLoader
}
