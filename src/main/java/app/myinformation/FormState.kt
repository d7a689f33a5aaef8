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
)
