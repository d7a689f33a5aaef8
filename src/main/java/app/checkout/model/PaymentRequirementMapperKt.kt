/*
 * Builds the SDK payment requirement request from a PaymentRequest. Only amount, saveCreditCard,
 * cardToken, browserLanguage, screen size and userAgent change between calls, and every other
 * argument is a constant.
 */
package app.checkout.model

import lbo.sdkapifront.model.PaymentRequirementRequest

/**
 * Arguments are positional, so each value must sit in the slot that matches
 * PaymentRequirementRequest's constructor order.
 */
fun PaymentRequest.toPaymentRequirementRequest(): PaymentRequirementRequest {
    // Fixed browser details and HiPay gateway redirect URLs
    return PaymentRequirementRequest(
        "android-was-here",
        "EUR",
        amount,
        1,
        saveCreditCard,
        cardToken,
        false,
        true,
        browserLanguage,
        32,
        screenHeight,
        screenWidth,
        "-120",
        true,
        null,
        userAgent,
        "hipay://hipay-fullservice/gateway/orders/accept",
        "hipay://hipay-fullservice/gateway/orders/decline",
        "hipay://hipay-fullservice/gateway/orders/pending",
        "hipay://hipay-fullservice/gateway/orders/exception",
        "hipay://hipay-fullservice/gateway/orders/cancel"
    )
}
