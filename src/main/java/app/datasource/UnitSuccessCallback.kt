/*
 * Adapts a ResultCallback to a Unit ApiResponseListener; the delivered value must be Unit, or the
 * cast throws.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse.ApiResponseListener
import callback.ResultCallback

internal class UnitSuccessCallback(private val listener: ApiResponseListener<Unit>) : ResultCallback<Any?> {
    override fun onResult(o: Any?) = deliverResponse(o as Unit)

    fun deliverResponse(response: Unit) {
        listener.onResponse(response)
    }
}
