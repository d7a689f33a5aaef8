/*
 * Casts an untyped push opt-in result to SalesforcePushOptinContactKey and hands it to the
 * response listener; a result of another type makes the cast throw.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import lbo.sdkapifront.model.SalesforcePushOptinContactKey
import callback.ResultCallback

internal class OptinCallback<T>(private val listener: ApiResponse.ApiResponseListener<SalesforcePushOptinContactKey>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
       deliverResponse(res as SalesforcePushOptinContactKey)
    }

    private fun deliverResponse(response: SalesforcePushOptinContactKey) {
        listener.onResponse(response)
    }
}
