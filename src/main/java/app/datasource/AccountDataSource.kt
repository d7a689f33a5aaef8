/*
 * Fetches account data and refreshes the user token through AccountApi and AuthApi, and reports
 * each outcome to a caller-supplied ApiCallbackWrapper. Each fetch method builds a Single through
 * the inherited getResult, then subscribes it with a pair of nested Consumer classes. The success
 * Consumer hands the value to onResponse, and the error Consumer hands the failure to
 * onErrorResponse as an Exception. The class keeps no state between calls. Account deletion is the
 * exception: it returns its Single unsubscribed, so the caller attaches its own handlers.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.AccountApi
import api.AuthApi
import lbo.sdkapifront.model.Address
import lbo.sdkapifront.model.CustomerResponse
import lbo.sdkapifront.model.RefreshToken
import lbo.sdkapifront.model.UserToken
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

/**
 * accountApi serves the address, customer and deletion calls, while authenticationApi serves only
 * the token refresh.
 */
class AccountDataSource(private val accountApi: AccountApi, private val authenticationApi: AuthApi) : BaseDataSource() {

    /**
     * Returns at once, and the address list or the error reaches callbackWrapper later through the
     * two Consumers below.
     */
    fun getAddresses(callbackWrapper: ApiCallbackWrapper<List<Address>>) {
        val call: Single<List<Address>> = getResult { accountApi.addresses() }
        call.subscribe(
            AddressesSuccessCallback(
                callbackWrapper
            ), AddressesErrorCallback(callbackWrapper)
        )
    }

    fun getCustomer(callbackWrapper: ApiCallbackWrapper<CustomerResponse>) {
        val call: Single<CustomerResponse> = getResult { accountApi.customer() }
        call.subscribe(
            CustomerSuccessCallback(
                callbackWrapper
            ), CustomerErrorCallback(callbackWrapper)
        )
    }

    /**
     * The given RefreshToken goes unchanged to authenticationApi.refresh, and the resulting
     * UserToken is reported through callbackWrapper.
     */
    fun refreshToken(refreshToken: RefreshToken, callbackWrapper: ApiCallbackWrapper<UserToken>) {
        val call: Single<UserToken> = getResult { authenticationApi.refresh(refreshToken) }
        call.subscribe(
            RefreshTokenSuccessCallback(
                callbackWrapper
            ), RefreshTokenErrorCallback(callbackWrapper)
        )
    }

    /**
     * Nothing is subscribed here, so the caller must subscribe to the returned Single to get its
     * success or failure.
     */
    fun deleteAccount(): Single<Unit> {
        return getResult { accountApi.deleteAccount() }
    }

    /**
     * Takes the address list emitted by the Single and forwards it unchanged to
     * callbackWrapper.onResponse.
     */
    internal class AddressesSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<List<Address>>)
        : Consumer<List<Address>> {

        override fun accept(value : List<Address>) = handleResponse(value)

        private fun handleResponse(response: List<Address>) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Casts the Throwable from the Single to Exception, because onErrorResponse takes an
     * Exception.
     */
    internal class AddressesErrorCallback(private val callbackWrapper: ApiCallbackWrapper<List<Address>>)
        : Consumer<Throwable> {
        override fun accept(value  : Throwable) = handleError(value)
        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }

    internal class CustomerSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<CustomerResponse>)
        : Consumer<CustomerResponse> {

        override fun accept(value : CustomerResponse) = handleResponse(value)
        private fun handleResponse(response: CustomerResponse) {
            callbackWrapper.onResponse(response)
        }
    }

    internal class CustomerErrorCallback(private val callbackWrapper: ApiCallbackWrapper<CustomerResponse>)
        : Consumer<Throwable> {
        override fun accept(value : Throwable) = handleError(value)
        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }


    internal class RefreshTokenSuccessCallback(
        private val callbackWrapper: ApiCallbackWrapper<UserToken>) : Consumer<UserToken> {

        override fun accept(value : UserToken) = handleResponse(value)

        private fun handleResponse(response: UserToken) {
            callbackWrapper.onResponse(response)
        }
    }

    internal class RefreshTokenErrorCallback(private val callbackWrapper: ApiCallbackWrapper<UserToken>)
        : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
