/*
 * Forwards a failed wish result to the error side of an ApiCallbackWrapper; the value must be an
 * Exception, or a cast throws.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import lbo.sdkapifront.model.Wish
import callback.ResultCallback

internal class WishErrorCallback(private val callbackWrapper: ApiCallbackWrapper<Wish>) : ResultCallback<Any?> {
    override fun onResult(o: Any?) {
        deliverError(o as Throwable)
    }

    fun deliverError(error: Throwable) = callbackWrapper.onErrorResponse(error as Exception?)
}
