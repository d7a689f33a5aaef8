/*
 * Holds the translated strings of the return confirmation screen as one value: the primary
 * constructor takes the screen's own property names, and the companion's invoke takes the
 * activity's names and passes each string to the matching property.
 */
package orderreturn.confirmation

/**
 * Texts of the return confirmation screen, already translated; quantityLabel is the quantity template
 * of a returned product ("%d" is replaced by its quantity).
 */
data class ReturnConfirmationTexts(
    val pageTitle: String,
    val title: String,
    val message: String,
    val stepsTitle: String,
    val stepOne: String,
    val stepTwo: String,
    val stepThree: String,
    val stepFour: String,
    val stepFive: String,
    val conditionPrefix: String,
    val conditionText: String,
    val orderReturnTitle: String,
    val quantityLabel: String,
    val refundLabel: String,
    val initialTransportLabel: String,
    val transportLabel: String,
    val totalLabel: String,
    val shopButtonLabel: String,
    val ordersButtonLabel: String,
) {
    /**
     * A call that uses the activity's parameter names as named arguments can only resolve to this
     * invoke, because the constructor has none of those names. Some names change meaning on the
     * way. For example, step6Part1 and step6Part2 become conditionPrefix and conditionText,
     * shippingRefundLabel becomes initialTransportLabel, returnFeesLabel becomes transportLabel,
     * and cellQuantity becomes the quantityLabel template.
     */
    companion object {
        /**
         * The same texts under the names the confirmation activity gives them, in the same order.
         */
        operator fun invoke(
            title: String,
            confirmationRequestText: String,
            confirmationEmailText: String,
            stepsTitle: String,
            step1: String,
            step2: String,
            step3: String,
            step4: String,
            step5: String,
            step6Part1: String,
            step6Part2: String,
            cellTitle: String,
            cellQuantity: String,
            subtotalLabel: String,
            shippingRefundLabel: String,
            returnFeesLabel: String,
            totalToCreditLabel: String,
            returnHomeLabel: String,
            ordersReturnsLabel: String,
        ) = ReturnConfirmationTexts(
            pageTitle = title,
            title = confirmationRequestText,
            message = confirmationEmailText,
            stepsTitle = stepsTitle,
            stepOne = step1,
            stepTwo = step2,
            stepThree = step3,
            stepFour = step4,
            stepFive = step5,
            conditionPrefix = step6Part1,
            conditionText = step6Part2,
            orderReturnTitle = cellTitle,
            quantityLabel = cellQuantity,
            refundLabel = subtotalLabel,
            initialTransportLabel = shippingRefundLabel,
            transportLabel = returnFeesLabel,
            totalLabel = totalToCreditLabel,
            shopButtonLabel = returnHomeLabel,
            ordersButtonLabel = ordersReturnsLabel,
        )
    }
}
