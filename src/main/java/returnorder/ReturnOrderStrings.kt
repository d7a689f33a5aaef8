/*
 * Groups the user-facing texts of the return-order screen into one value. A companion invoke lets
 * callers build it from a second set of parameter names and maps each of them onto a field of the
 * primary constructor, one to one. That way the screen can read texts by their role while callers
 * keep their own naming.
 */
package returnorder

/**
 * The two sets of names do not always match. The field refundDescription receives
 * refundTypePayment, while the parameter refundDescription fills validationButton, and refundType
 * fills refundButton. Renaming either side needs care.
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
) {
    /**
     * The primary constructor takes the same twenty String parameters under other names. Callers
     * reach this invoke by passing these parameter names as named arguments, which only invoke
     * accepts.
     */
    companion object {
        /**
         * The same texts under the names the return activity gives them, in the same order.
         */
        operator fun invoke(
            title: String,
            productListTitle: String,
            quantity: String,
            reason: String,
            comment: String,
            commentHint: String,
            commentErrorRequired: String,
            commentErrorLength: String,
            titleConditions: String,
            titleFees: String,
            actionNext: String,
            refundMethod: String,
            refundDescription: String,
            refundType: String,
            refundTypePayment: String,
            dialogLoading: String,
            dialogErrorEmpty: String,
            errorMissingFields: String,
            errorAgreement: String,
            errorDefault: String,
        ) = ReturnOrderStrings(
            title = title,
            returnButtonDescription = productListTitle,
            quantityTitle = quantity,
            reasonTitle = reason,
            commentTitle = comment,
            commentPlaceholder = commentHint,
            commentEmptyError = commentErrorRequired,
            commentTooShortError = commentErrorLength,
            returnConditions = titleConditions,
            returnFees = titleFees,
            submitButton = actionNext,
            creditDescription = refundMethod,
            validationButton = refundDescription,
            refundButton = refundType,
            refundDescription = refundTypePayment,
            creationLoadingMessage = dialogLoading,
            noProductSelectedError = dialogErrorEmpty,
            missingFieldsError = errorMissingFields,
            missingConditionsError = errorAgreement,
            errorMessage = errorDefault,
        )
    }
}
