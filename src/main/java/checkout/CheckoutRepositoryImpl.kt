/*
 * Runs each checkout operation on the injected dispatcher. Inside one withContext block it first
 * sets API authorization credentials from the session manager, then calls the remote source and
 * returns its ApiResult as is. The credential step always comes before the request in all six
 * methods, so both run on the dispatcher in that order.
 */
package checkout

import app.checkout.model.CheckoutConfirmation
import app.checkout.model.CheckoutSessionStart
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.checkout.model.DeliveryAddress
import app.checkout.model.PaymentRequest
import app.di2.SessionManager2
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.model.PaymentGroupUI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lbo.sdkapifront.model.CheckoutOrderV2

/**
 * The dispatcher carries both the credential setup and the network call, so callers may suspend
 * here from any context.
 */
class CheckoutRepositoryImpl(
    private val checkoutRemoteDataSource: CheckoutRemoteSource,
    private val authenticationManager: SessionManager2,
    private val dispatcher: CoroutineDispatcher,
) : CheckoutRepository {
    override suspend fun fetchTransaction(transactionId: Long): ApiResult<CheckoutConfirmation> =
        withContext(dispatcher) {
            // The same call with false precedes the remote call in every method, so any change to
            // credential setup must be kept in step across all six.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.fetchTransaction(transactionId)
        }

    override suspend fun fetchCreditsAndVouchers(amount: Float): ApiResult<CreditVoucherHolder> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.fetchCreditsAndVouchers(amount)
        }

    override suspend fun payWithToken(
        token: String,
        order: CheckoutOrderV2,
        payment: PaymentRequest,
    ): ApiResult<CheckoutConfirmation> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.payWithToken(token, order, payment)
        }

    override suspend fun startCheckoutSession(
        customer: Customer2,
        address: DeliveryAddress,
        amount: Float,
    ): ApiResult<CheckoutSessionStart> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.startCheckoutSession(customer, address, amount)
        }

    override suspend fun submitOrder(order: CheckoutOrderV2): ApiResult<CheckoutConfirmation> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.submitOrder(order)
        }

    override suspend fun fetchPaymentGroups(
        countryCode: String,
        amount: Int,
    ): ApiResult<List<PaymentGroupUI>> =
        withContext(dispatcher) {
            // This layer does no mapping or retry; a Failure from the remote source reaches the
            // caller unchanged.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            checkoutRemoteDataSource.fetchPaymentGroups(countryCode, amount)
        }
}
