/*
 * Casts an untyped result to Settings and passes it to the ApiCallbackWrapper's onResponse; a
 * value of another type makes the cast throw.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import lbo.sdkapifront.model.Settings
import callback.ResultCallback

internal class SettingsCallback<T>(private val listener: ApiCallbackWrapper<Settings>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as Settings)
    }

    private fun deliverResponse(response: Settings) {
        listener.onResponse(response)
    }
}
