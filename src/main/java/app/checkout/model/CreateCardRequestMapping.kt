/*
 * Copies seven CreditCardRequest properties, in order, into a new CreateCardRequest, so their
 * order must match its constructor parameters.
 */
package app.checkout.model

import lbo.sdkapifront.model.CreateCardRequest

fun CreditCardRequest.toCreateCardRequest() = CreateCardRequest(
    token,
    brand,
    pan,
    expirationMonth,
    expirationYear,
    paymentProduct,
    psp
)
