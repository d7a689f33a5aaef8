/*
 * Declares the checkout operations for the app layer, matching CheckoutRemoteSource method for
 * method. This lets an implementation wrap each remote call with dispatcher and credential
 * handling while keeping the same signatures and ApiResult returns.
 */
package checkout

import app.checkout.model.CheckoutConfirmation
import app.checkout.model.CheckoutSessionStart
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.checkout.model.DeliveryAddress
import app.checkout.model.PaymentRequest
import app.result.ApiResult
import com.lanlevio.lbo.model.PaymentGroupUI
import lbo.sdkapifront.model.CheckoutOrderV2

interface CheckoutRepository {
    suspend fun fetchTransaction(transactionId: Long): ApiResult<CheckoutConfirmation>
    suspend fun fetchCreditsAndVouchers(amount: Float): ApiResult<CreditVoucherHolder>
    suspend fun payWithToken(
        token: String,
        order: CheckoutOrderV2,
        payment: PaymentRequest,
    ): ApiResult<CheckoutConfirmation>

    suspend fun startCheckoutSession(
        customer: Customer2,
        address: DeliveryAddress,
        amount: Float,
    ): ApiResult<CheckoutSessionStart>

    suspend fun submitOrder(order: CheckoutOrderV2): ApiResult<CheckoutConfirmation>
    /**
     * The amount is an Int here, while the other methods take a Float amount, so callers convert
     * before calling.
     */
    suspend fun fetchPaymentGroups(countryCode: String, amount: Int): ApiResult<List<PaymentGroupUI>>
}
