/*
 * Handles the token result for a card already saved on the account, and closes the payment session
 * first in every path. A 404 service error sends the user back to adding a new card and shows a
 * toast, while other failures show a popup. On success the checkout session is committed with the
 * fresh token and the saved card's payment product.
 */
package app.checkout.payment

import android.content.Context
import app.callbacks.ComponentInfoHandler
import app.card.PaymentCardToken
import app.checkout.model.PaymentRequest
import app.error.ServiceException
import app.form.FormBuilder
import logging.Logger
import app.session.CheckoutPaymentSession
import app.util.DeviceInfo
import kotlinx.coroutines.flow.update

internal class SavedCardTokenCallback(
    private val session: CheckoutPaymentSession,
    private val context: Context,
    private val viewModel: CheckoutPaymentViewModel,
    private val savedCard: SavedCreditCard,
    private val saveCreditCard: Boolean
) : ComponentInfoHandler() {
    override fun onFailure(error: Exception?) {
        Logger.error(error, "proceedWithSavedCreditCard")
        session.close(context)
        // Only a ServiceException with API code 404 takes this path; any other error, including
        // null, falls through to the popup below.
        if (error is ServiceException && error.apiCode == 404) {
            viewModel.stateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    selectedPaymentType = PaymentType.ADD_CREDIT_CARD,
                    toastErrorMessage = viewModel.translationManager.translate("checkout.step_3.payment.error.error_payment_method_wrong_token")
                )
            }
            return
        }

        viewModel.stateFlow.update { state ->
            state.copy(
                isLoading = false,
                popupErrorMessage = if (!error?.message.isNullOrEmpty()) error?.message!! else {
                    viewModel.translationManager.translate("global.error")
                })
        }
    }

    override fun onComponentInfoItem(paymentCardToken: PaymentCardToken) {
        Logger.info("proceedWithSavedCreditCard")
        session.close(context)
        // If the view model holds no payment token, nothing is committed and loading state stays
        // unchanged.
        viewModel.paymentToken?.let { pt ->
            viewModel.commitActiveCheckoutSession(
                paymentToken = pt,
                checkoutOrder = viewModel.getCheckoutOrderHolder().order,
                paymentRequest = PaymentRequest(
                    amount = viewModel.getCheckoutOrderHolder().order.priceToPay,
                    saveCreditCard = saveCreditCard,
                    cardToken = FormBuilder().apply {
                        add("token", paymentCardToken.token)
                        // The product comes from the saved card as stored, without the lowercasing
                        // the new-card callback applies.
                        add("payment_product", savedCard.creditCardToken.paymentProduct)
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
