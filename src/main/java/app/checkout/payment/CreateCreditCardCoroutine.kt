/*
 * Builds a card registration request from tokenized card fields and sends it through the view
 * model's credit card repository. It only logs the outcome: nothing is returned or written to
 * screen state, so callers cannot tell success from failure.
 */
package app.checkout.payment

import app.checkout.model.CreditCardRequest
import logging.Logger
import app.result.ApiResult

/**
 * Registers the tokenized credit card through the repository and logs the result.
 */
suspend fun createCreditCard(
    viewModel: CheckoutPaymentViewModel,
    token: String,
    brand: String,
    pan: String,
    cardExpiryMonth: Int,
    cardExpiryYear: Int,
    paymentProduct: String,
    psp: String, // payment service provider
) {
    val request = CreditCardRequest(
        token = token,
        brand = brand,
        pan = pan,
        expirationMonth = cardExpiryMonth,
        expirationYear = cardExpiryYear,
        paymentProduct = paymentProduct,
        psp = psp
    )
    when (val result = viewModel.getCreditCardRepository().createCreditCard(request)) {
        is ApiResult.Success -> {
            Logger.info("createCreditCard response ${result.data}")
        }

        is ApiResult.Failure -> {
            // Only the first error response's message is logged; with no error responses the log
            // shows null.
            Logger.info("createCreditCard error ${result.errors.errorResponses.firstOrNull()?.message}")
        }
    }
}
