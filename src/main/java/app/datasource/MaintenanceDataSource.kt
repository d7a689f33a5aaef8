/*
 * Checks site availability through SiteAvailabilityApi and reports the answer to separate success
 * and error listeners. The Single from getResult is passed to ApiCall.wrap and delivered with
 * enqueue. The nested success Consumer forwards the SiteAvailableResponse, and the error Consumer
 * forwards the failure as an Exception.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse.ApiErrorListener
import com.lanlevio.lbo.base.ApiResponse.ApiResponseListener
import com.lanlevio.lbo.base.BaseDataSource
import api.SiteAvailabilityApi
import lbo.sdkapifront.model.SiteAvailableResponse
import call.ApiCall
import io.reactivex.rxjava3.functions.Consumer

internal class MaintenanceDataSource(private val maintenanceApi: SiteAvailabilityApi) : BaseDataSource() {

    /**
     * Success reaches only apiResponseListener and failure reaches only errorListener, so a caller
     * must supply both to learn the outcome.
     */
    fun getSiteAvailability(
        apiResponseListener: ApiResponseListener<SiteAvailableResponse>,
        errorListener: ApiErrorListener
    ) {
        // The element type is inferred from maintenanceApi.requireSuccessBody, and it must be
        // SiteAvailableResponse for the success Consumer below to accept it.
        val call = getResult { maintenanceApi.requireSuccessBody() }
        ApiCall.wrap(call).enqueue(
            SiteAvailableSuccessCallback(
                apiResponseListener
            ), SiteAvailableErrorCallback(errorListener)
        )
    }

    internal class SiteAvailableSuccessCallback(private val listener: ApiResponseListener<SiteAvailableResponse>)
        : Consumer<SiteAvailableResponse> {

        override fun accept(value : SiteAvailableResponse) = handleResponse(value)

        private fun handleResponse(response: SiteAvailableResponse) {
            listener.onResponse(response)
        }
    }

    /**
     * Casts the Throwable to Exception, because ApiErrorListener.onErrorResponse takes an
     * Exception.
     */
    internal class SiteAvailableErrorCallback(private val listener : ApiErrorListener) : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            listener.onErrorResponse(error as Exception)
        }
    }
}
