/*
 * Adapts a ResultCallback to an ApiErrorListener; the delivered value must be an Exception, or one
 * of the casts throws.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse.ApiErrorListener
import callback.ResultCallback

internal class UnitErrorCallback(private val listener: ApiErrorListener) : ResultCallback<Any?> {
    override fun onResult(o: Any?) = deliverError(o as Throwable)

    fun deliverError(error: Throwable) {
        listener.onErrorResponse(error as Exception?)
    }
}
