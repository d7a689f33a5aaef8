package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.AccountApi
import api.AuthApi
import lbo.sdkapifront.model.Address
import lbo.sdkapifront.model.CustomerResponse
import lbo.sdkapifront.model.RefreshToken
import lbo.sdkapifront.model.UserToken
import io.reactivex.rxjava3.core.Single as d_2
import io.reactivex.rxjava3.functions.Consumer as b_2

/**
 * Each request method builds a fresh success and error callback pair, both bound to the caller's
 * wrapper, so results and failures of that call reach the same object.
 */
class AccountDataSource(private val accountApi: AccountApi, private val authenticationApi: AuthApi) : BaseDataSource() {

    fun getAddresses(callbackWrapper: ApiCallbackWrapper<List<Address>>) {
        val call: d_2<List<Address>> = getResult { accountApi.addresses() }
        call.subscribe(
            AddressesSuccessCallback(
                callbackWrapper
            ), AddressesErrorCallback(callbackWrapper)
        )
    }

    fun getCustomer(callbackWrapper: ApiCallbackWrapper<CustomerResponse>) {
        val call: d_2<CustomerResponse> = getResult { accountApi.customer() }
        call.subscribe(
            CustomerSuccessCallback(
                callbackWrapper
            ), CustomerErrorCallback(callbackWrapper)
        )
    }

    fun refreshToken(refreshToken: RefreshToken, callbackWrapper: ApiCallbackWrapper<UserToken>) {
        // The refresh token goes to authenticationApi, not accountApi; the resulting UserToken is
        // handed to the wrapper by RefreshTokenSuccessCallback.
        val call: d_2<UserToken> = getResult { authenticationApi.refresh(refreshToken) }
        call.subscribe(
            RefreshTokenSuccessCallback(
                callbackWrapper
            ), RefreshTokenErrorCallback(callbackWrapper)
        )
    }

    /**
     * Unlike the other calls here, no callbacks are attached: the caller receives the call itself
     * and must attach its own handlers.
     */
    fun logout(): d_2<Unit> {
        return getResult { accountApi.logout() }
    }

    /**
     * Forwards the address list unchanged; an empty list reaches the wrapper as a normal response,
     * not as an error.
     */
    internal class AddressesSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<List<Address>>)
        : b_2<List<Address>> {

        override fun accept(value : List<Address>) = handleResponse(value)

        private fun handleResponse(response: List<Address>) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Reports the failure to the same wrapper that would have received the addresses.
     */
    internal class AddressesErrorCallback(private val callbackWrapper: ApiCallbackWrapper<List<Address>>)
        : b_2<Throwable> {
        override fun accept(value  : Throwable) = handleError(value)
        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }

    internal class CustomerSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<CustomerResponse>)
        : b_2<CustomerResponse> {

        override fun accept(value : CustomerResponse) = handleResponse(value)
        private fun handleResponse(response: CustomerResponse) {
            callbackWrapper.onResponse(response)
        }
    }

    internal class CustomerErrorCallback(private val callbackWrapper: ApiCallbackWrapper<CustomerResponse>)
        : b_2<Throwable> {
        override fun accept(value : Throwable) = handleError(value)
        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }


    internal class RefreshTokenSuccessCallback(
        private val callbackWrapper: ApiCallbackWrapper<UserToken>) : b_2<UserToken> {

        override fun accept(value : UserToken) = handleResponse(value)

        private fun handleResponse(response: UserToken) {
            callbackWrapper.onResponse(response)
        }
    }

    internal class RefreshTokenErrorCallback(private val callbackWrapper: ApiCallbackWrapper<UserToken>)
        : b_2<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
