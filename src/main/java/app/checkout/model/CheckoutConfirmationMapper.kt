/*
 * Converts the API's CheckoutConfirm into a CheckoutConfirmation, mapping its order through
 * toOrderFromDetail when one is present.
 */
package app.checkout.model

import lbo.sdkapifront.model.CheckoutConfirm

fun CheckoutConfirm.toCheckoutConfirmation() = CheckoutConfirmation(
        isComplete = complete,
        order = order?.toOrderFromDetail(),
        state = state,
        threeDUrl = threeDUrl,
        transactionId = transactionId
)
