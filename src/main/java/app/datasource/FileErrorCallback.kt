/*
 * Forwards a failure to a File ApiCallbackWrapper by casting the value to Throwable, then to
 * Exception, before calling onErrorResponse.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import callback.ResultCallback
import java.io.File

internal class FileErrorCallback<T>(private val listener: ApiCallbackWrapper<File>) : ResultCallback<T> {
    override fun onResult(error: T) {
        @Suppress("UNCHECKED_CAST")
        deliverError(error as Throwable)
    }

    private fun deliverError(error: Throwable) {
        // The value must be an Exception at run time, because any other Throwable makes this cast
        // throw ClassCastException.
        listener.onErrorResponse(error as Exception)
    }

}
