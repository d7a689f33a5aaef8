/*
 * Adapts a generic ResultCallback to a File listener: whatever result arrives is cast to File and
 * passed to the wrapper's onResponse.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import callback.ResultCallback
import java.io.File

internal class FileCallback<T>(private val listener: ApiCallbackWrapper<File>) : ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as File)
    }

    private fun deliverResponse(response: File) {
        listener.onResponse(response)
    }
}
