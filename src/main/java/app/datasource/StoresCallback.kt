/*
 * Delivers the mapped stores to the listener after an unchecked cast. Because of erasure, only the
 * List type is checked; the element type is not checked until an element is used.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import app.checkout.model.StoreUi
import callback.ResultCallback

internal class StoresCallback<T>(private val listener: ApiResponse.ApiResponseListener<List<StoreUi>>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as List<StoreUi>)
    }

    private fun deliverResponse(response: List<StoreUi>) {
        listener.onResponse(response)
    }
}
