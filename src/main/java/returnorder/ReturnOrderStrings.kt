package returnorder

/**
 * No field has a default, so every text must be supplied when this is built; the class only
 * carries display text, with no logic.
 */
data class ReturnOrderStrings(
    val title: String,
    val returnButtonDescription: String,
    val quantityTitle: String,
    val reasonTitle: String,
    val commentTitle: String,
    val commentPlaceholder: String,
    val commentEmptyError: String,
    val commentTooShortError: String,
    val returnConditions: String,
    val returnFees: String,
    val submitButton: String,
    val creditDescription: String,
    val validationButton: String,
    val refundButton: String,
    val refundDescription: String,
    val creationLoadingMessage: String,
    val noProductSelectedError: String,
    val missingFieldsError: String,
    val missingConditionsError: String,
    val errorMessage: String
)
