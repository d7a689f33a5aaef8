package dalbetra

/**
 * Every visible text is passed in, so the screen reads no string resources itself.
 * Translated texts for the screen, filled once by the view model's lazy alertStrings.
 */
data class SizeNotAvailableStrings(
    val title: String,
    val returnButtonDescription: String,
    val subtitle: String,
    val message: String,
    val activateButton: String,
    val cancelButton: String,
    val dialogTitle: String,
    val dialogMessage: String,
    val dialogEnableButton: String,
    val dialogLaterButton: String,
    val followAlreadyErrorMessage: String,
    val globalErrorMessage: String
)
