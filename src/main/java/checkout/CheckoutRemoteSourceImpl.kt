/*
 * Implements the checkout network source over CheckoutApi. Each method builds a request from app
 * models, calls the API and maps the response to an app model wrapped in ApiResult.Success. An
 * Exception from either the call or the mapping is caught and returned as ApiResult.Failure rather
 * than thrown. Apart from checkoutApi, the class keeps no state, so its methods need no call
 * order.
 */
package checkout

import api.CheckoutApi
import app.checkout.model.CheckoutConfirmation
import app.checkout.model.CheckoutSessionStart
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.checkout.model.DeliveryAddress
import app.checkout.model.PaymentRequest
import app.checkout.model.toCheckoutConfirmation
import app.checkout.model.toCheckoutSession
import app.checkout.model.toCode
import app.checkout.model.toCreditNote
import app.checkout.model.toDiscountVoucher
import app.checkout.model.toPaymentRequirementRequest
import app.result.ApiResult
import com.lanlevio.lbo.model.PaymentGroupUI
import com.lanlevio.lbo.model.toPaymentGroupUI
import lbo.sdkapifront.model.ActiveCheckoutRequestV2
import lbo.sdkapifront.model.CheckoutOrderV2
import lbo.sdkapifront.model.ForPayment
import lbo.sdkapifront.model.StartCheckoutSessionRequest

class CheckoutRemoteSourceImpl(
    private val checkoutApi: CheckoutApi,
) : CheckoutRemoteSource {
    override suspend fun fetchTransaction(transactionId: Long): ApiResult<CheckoutConfirmation> =
        try {
            // The mapping runs inside the try, so a conversion error also becomes a Failure, not
            // just a network error.
            ApiResult.Success(checkoutApi.getTransaction(transactionId).toCheckoutConfirmation())
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

    override suspend fun fetchCreditsAndVouchers(amount: Float): ApiResult<CreditVoucherHolder> =
        try {
            val response = checkoutApi.getCreditsAndVouchers(amount)
            // Null credit or voucher lists in the response become empty lists, so the holder
            // carries two non-null lists; for example, two credits and null vouchers yield two
            // credit notes and no vouchers.
            ApiResult.Success(
                CreditVoucherHolder(
                    creditNotes = response.credits?.map { it.toCreditNote() } ?: emptyList(),
                    discountVouchers = response.vouchers?.map { it.toDiscountVoucher() } ?: emptyList(),
                ),
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

    override suspend fun payWithToken(
        token: String,
        order: CheckoutOrderV2,
        payment: PaymentRequest,
    ): ApiResult<CheckoutConfirmation> =
        try {
            // The order is sent unchanged while the payment is converted with
            // toPaymentRequirementRequest; both go into one ActiveCheckoutRequestV2, and the token
            // goes as a separate argument.
            ApiResult.Success(
                checkoutApi
                    .payWithToken(
                        token = token,
                        request =
                            ActiveCheckoutRequestV2(
                                order,
                                payment.toPaymentRequirementRequest(),
                            ),
                    ).toCheckoutConfirmation(),
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

    override suspend fun startCheckoutSession(
        customer: Customer2,
        address: DeliveryAddress,
        amount: Float,
    ): ApiResult<CheckoutSessionStart> =
        try {
            // ForPayment takes its fields by position, so this order (names, street, city, zip,
            // country, amount, civility code, details) must match its constructor; swapping two
            // String fields would still compile.
            ApiResult.Success(
                checkoutApi
                    .startCheckoutSession(
                        request =
                            StartCheckoutSessionRequest(
                                ForPayment(
                                    customer.firstName,
                                    customer.lastName,
                                    address.street,
                                    address.city,
                                    address.zipCode,
                                    address.countryCode,
                                    amount,
                                    customer.civility.toCode(),
                                    address.details,
                                ),
                            ),
                    ).toCheckoutSession(),
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

    override suspend fun submitOrder(order: CheckoutOrderV2): ApiResult<CheckoutConfirmation> =
        try {
            // The order is passed through as given, with no conversion, unlike payWithToken which
            // also builds a payment request.
            ApiResult.Success(checkoutApi.submitOrder(order).toCheckoutConfirmation())
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

    override suspend fun fetchPaymentGroups(
        countryCode: String,
        amount: Int,
    ): ApiResult<List<PaymentGroupUI>> =
        try {
            // Each returned group is mapped to PaymentGroupUI in order; an empty response gives
            // Success with an empty list, not a Failure.
            ApiResult.Success(
                checkoutApi
                    .getPaymentGroups(
                        countryCode = countryCode,
                        amount = amount,
                    ).map { it.toPaymentGroupUI() },
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
}
