/*
 * Sends a device token to the push opt-in API and reports either the returned contact key or the
 * failure. The response and the error go to separate listeners, through OptinCallback and
 * OptinErrorCallback.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import com.lanlevio.lbo.base.BaseDataSource
import api.SalesforcePushOptinApi
import lbo.sdkapifront.model.SalesforcePushOptinContactKey

class SalesforceDataSource(private val salesforceApi: SalesforcePushOptinApi) : BaseDataSource() {

    fun pushOptinContactKey(
        deviceToken: String,
        apiResponseListener: ApiResponse.ApiResponseListener<SalesforcePushOptinContactKey>,
        errorListener: ApiResponse.ApiErrorListener
    ) {

        val call = getResult {
            // The deviceToken is forwarded unchanged inside the getResult block.
            salesforceApi.postPushOptin(deviceToken)
        }

        // Subscribed directly, without the ApiCall wrapper used by the other data sources
        call.subscribe(
            OptinCallback(apiResponseListener),
            OptinErrorCallback(errorListener)
        )
    }

}
