/*
 * Turns an untyped failure into an Exception and passes it to an ApiErrorListener, which is the
 * error side of the opt-in subscription.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import callback.ResultCallback

internal class OptinErrorCallback<T>(private val callbackWrapper: ApiResponse.ApiErrorListener) :
    ResultCallback<T> {
    override fun onResult(error: T) {
        @Suppress("UNCHECKED_CAST")
        deliverError(error as Throwable)
    }

    private fun deliverError(error: Throwable) {
        callbackWrapper.onErrorResponse(error as Exception)
    }
}
