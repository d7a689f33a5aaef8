/*
 * Serves account operations by switching each call onto the injected dispatcher and passing it to
 * the remote source. The remote ApiResult comes back unchanged, except from customer creation.
 * Before their remote call, the customer, password, profile-update and voucher calls run
 * ApiUtils.setApiAuthorizationCredentials with the session manager and false. The address calls
 * and password reset are passed on without that step. Customer creation is the only call that
 * writes to the session: on success it stores the returned tokens, then sets credentials with
 * true.
 */
package account.repository

import app.checkout.model.Address2
import app.checkout.model.CreditVoucherHolder
import app.checkout.model.Customer2
import app.di2.SessionManager2
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AccountRepositoryImpl2(
    private val accountRemoteDataSource: AccountRepository,
    private val authenticationManager: SessionManager2,
    private val dispatcher: CoroutineDispatcher,
) :
    AccountDataSource {
    override suspend fun getCustomer(): ApiResult<Customer2> =
        withContext(dispatcher) {
            // Runs before the remote call, so credential setup from the session is done when
            // getCustomer is sent.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            accountRemoteDataSource.getCustomer()
        }

    override suspend fun changePassword(currentPassword: String, newPassword: String): ApiResult<Unit> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            // Named arguments map this method's currentPassword onto the remote parameter
            // oldPassword.
            accountRemoteDataSource.changePassword(
                oldPassword = currentPassword,
                newPassword = newPassword,
            )
        }
    /**
     * No credential step here or in the other address calls; the request is passed on as is.
     */
    override suspend fun createAddress(address: Address2): ApiResult<Address2> =
        withContext(dispatcher) { accountRemoteDataSource.createAddress(address) }

    override suspend fun getAddresses(): ApiResult<List<Address2>> =
        withContext(dispatcher) { accountRemoteDataSource.getAddresses() }

    override suspend fun updateAddress(address: Address2): ApiResult<Unit> =
        withContext(dispatcher) { accountRemoteDataSource.updateAddress(address) }

    override suspend fun deleteAddress(addressId: Long): ApiResult<Unit> =
        withContext(dispatcher) { accountRemoteDataSource.deleteAddress(addressId) }

    override suspend fun sendPasswordReset(email: String): ApiResult<Unit> =
        withContext(dispatcher) { accountRemoteDataSource.sendPasswordReset(email) }

    override suspend fun updateCustomer(customer: Customer2): ApiResult<Unit> =
        withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            accountRemoteDataSource.updateCustomer(customer)
        }

    override suspend fun createCustomer(customer: Customer2): ApiResult<Unit> =
        withContext(dispatcher) {
            // A Failure is returned untouched. A Success has its token payload replaced by Unit,
            // so callers can reach the tokens only through authenticationManager.
            when (val result = accountRemoteDataSource.createCustomer(customer)) {
                is ApiResult.Success -> {
                    // Store the tokens returned by the server in the session.
                    authenticationManager.setToken(result.data.accessToken)
                    // Both tokens are stored before the credential call below, so that call finds
                    // the new values in the session.
                    authenticationManager.setRefreshToken(result.data.refreshToken)
                    // The new customer's calls that follow (the cart flow's address) go out with
                    // these tokens.
                    ApiUtils.setApiAuthorizationCredentials(authenticationManager, true)
                    ApiResult.Success(Unit)
                }
                is ApiResult.Failure -> result
            }
        }

    override suspend fun getVouchers(): ApiResult<CreditVoucherHolder> =
        withContext(dispatcher) {
            // Same order as getCustomer: credentials are set first, then the remote fetch runs.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            accountRemoteDataSource.getVouchers()
        }
}
