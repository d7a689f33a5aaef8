package app.checkout.model

import lbo.sdkapifront.model.CreateCardRequest

/**
 * Arguments are positional and must follow CreateCardRequest's parameter order; swapping two
 * same-typed fields would still compile.
 */
fun CheckoutCardInfo.toCreateCardRequest() = CreateCardRequest(
    token,
    brand,
    pan,
    month,
    year,
    cardType,
    psp
)
