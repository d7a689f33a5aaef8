/*
 * Sends a settings-request failure to the same kind of wrapper that receives the Settings, and the
 * failure must be an Exception at run time.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import lbo.sdkapifront.model.Settings
import callback.ResultCallback

internal class SettingsErrorCallback<T>(private val listener: ApiCallbackWrapper<Settings>) :
    ResultCallback<T> {
    override fun onResult(error: T) {
        @Suppress("UNCHECKED_CAST")
        deliverError(error as Throwable)
    }

    private fun deliverError(error: Throwable) {
        listener.onErrorResponse(error as Exception)
    }
}
