/*
 * Receives the result of tokenizing a newly typed card and either moves checkout forward or
 * reports an error. Both callbacks close the payment session first. On failure, loading stops and
 * a popup shows the error message or a translated generic one. On success, the brand is detected
 * from the typed number, the card is tokenized through the view model, and the checkout session is
 * committed with a payment request built from the token, the order amount and device details.
 */
package app.checkout.payment

import android.content.Context
import app.callbacks.ComponentInfoCallback
import app.card.PaymentCardToken
import app.checkout.model.PaymentRequest
import app.form.FormBuilder
import logging.Logger
import app.session.CheckoutPaymentSession
import app.util.CardValidator
import app.util.DeviceInfo
import kotlinx.coroutines.flow.update

internal class CreditCardTokenCallback(
    private val session: CheckoutPaymentSession,
    private val context: Context,
    private val cardNumber: String,
    private val viewModel: CheckoutPaymentViewModel,
    private val saveCreditCard: Boolean
) : ComponentInfoCallback() {
    override fun onFailure(error: Exception?) {
        Logger.error(error, "proceedWithNewCreditCard")
        session.close(context)

        // A non-empty exception message is shown as it is; a null error, a null message or an
        // empty message falls back to the translated global error key.
        viewModel.stateFlow.update { state ->
            state.copy(
                isLoading = false,
                popupErrorMessage = if (!error?.message.isNullOrEmpty()) error?.message!! else {
                    viewModel.translationManager.translate("global.error")
                })
        }
    }

    override fun onComponentInfo(paymentCardToken: PaymentCardToken) {
        Logger.info("proceedWithNewCreditCard")
        session.close(context)
        // The brand is detected from the typed card number, not from the token. An empty result
        // sets an error and stops here.
        val paymentProduct = CardValidator.detectBrandName(cardNumber)
        if (paymentProduct.isEmpty()) {
            viewModel.stateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    popupErrorMessage = viewModel.translationManager.translate("checkout.step_3.payment.form.error_cart_type_not_handled")
                )
            }
            return
        }
        with(paymentCardToken) {
            // The provider name is lowercased; with no provider an empty string is passed.
            viewModel.tokenizeCardPayment(
                token = token,
                brand = brand,
                pan = pan,
                cardExpiryMonth = cardExpiryMonth.toInt(),
                cardExpiryYear = cardExpiryYear.toInt(),
                paymentProduct = paymentProduct,
                paymentProvider = viewModel.getPaymentProvider()?.name?.lowercase() ?: ""
            )
            // The commit runs only if the view model then holds a payment token; otherwise state
            // is left as it was, including isLoading.
            viewModel.paymentToken?.let { pt ->
                viewModel.commitActiveCheckoutSession(
                    paymentToken = pt,
                    checkoutOrder = viewModel.getCheckoutOrderHolder().order,
                    paymentRequest = PaymentRequest(
                        amount = viewModel.getCheckoutOrderHolder().order.priceToPay,
                        saveCreditCard = saveCreditCard,
                        cardToken = FormBuilder().apply {
                            // The payment product sent here is lowercased, so a detected value
                            // such as VISA is sent as visa.
                            add("token", token)
                            add("payment_product", paymentProduct.lowercase())
                        }.toString(),
                        browserLanguage = viewModel.getAppConfiguration().appLanguage,
                        screenHeight = DeviceInfo.screenHeight(context),
                        screenWidth = DeviceInfo.screenWidth(context),
                        userAgent = DeviceInfo.userAgent(context)
                    ),
                    appCallbackUrl = false
                )
            }
        }
    }
}
