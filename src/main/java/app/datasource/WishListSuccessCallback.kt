/*
 * Forwards a loaded wish list to its listener; the cast checks only that the value is a List, not
 * the type of its elements.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse.ApiResponseListener
import lbo.sdkapifront.model.Wish
import callback.ResultCallback

internal class WishListSuccessCallback(private val listener: ApiResponseListener<List<Wish>>) : ResultCallback<Any?> {

    override fun onResult(o: Any?) = deliverResponse(o as List<Wish>)

    fun deliverResponse(response: List<Wish>) {
        listener.onResponse(response)
    }
}
