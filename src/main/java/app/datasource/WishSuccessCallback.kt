/*
 * Forwards a created wish to the response side of an ApiCallbackWrapper; the value must be a Wish,
 * or the cast throws.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import lbo.sdkapifront.model.Wish
import callback.ResultCallback

internal class WishSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<Wish>) : ResultCallback<Any?> {

    override fun onResult(o: Any?) {
        deliverResponse(o as Wish)
    }

    fun deliverResponse(response: Wish) {
        callbackWrapper.onResponse(response)
    }
}
