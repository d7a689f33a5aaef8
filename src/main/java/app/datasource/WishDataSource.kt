/*
 * Exposes wish create, delete and list calls on WishApi. Each call is wrapped by
 * BaseDataSource.getResult into an ApiCall, which is handed a matching success and error callback.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.ApiResponse.ApiErrorListener
import com.lanlevio.lbo.base.ApiResponse.ApiResponseListener
import com.lanlevio.lbo.base.BaseDataSource
import api.WishApi
import lbo.sdkapifront.model.Wish
import call.ApiCall

class WishDataSource(private val wishApi: WishApi) : BaseDataSource() {

    /**
     * Both callbacks report to the same wrapper, whereas delete and list take separate response
     * and error listeners.
     */
    fun sendWish(wish: Wish, callbackWrapper: ApiCallbackWrapper<Wish>) {
        ApiCall.of(getResult { wishApi.createWish(wish) })
                .handle(WishSuccessCallback(callbackWrapper), WishErrorCallback(callbackWrapper))
    }

    fun deleteWish(wishId: Long, responseListener: ApiResponseListener<Unit>, errorListener: ApiErrorListener) {
        ApiCall.of(getResult { wishApi.deleteWish(wishId) })
                .handle(UnitSuccessCallback(responseListener), UnitErrorCallback(errorListener))
    }

    /**
     * The success callback casts the result to List<Wish>.
     */
    fun loadWishes(responseListener : ApiResponseListener<List<Wish>>, errorListener: ApiErrorListener) {
        ApiCall.of(getResult { wishApi.listWishes() })
                .handle(WishListSuccessCallback(responseListener), WishListErrorCallback(errorListener))
    }
}
