/*
 * Saves a basket and reads carrier free-shipping data through CheckoutApi. Each call builds a
 * Single with the inherited getResult and subscribes it with a success Consumer and an error
 * Consumer from this file. The basket call reports to one ApiCallbackWrapper. The free-shipping
 * call splits its outcome between a separate ApiResponseListener and an ApiErrorListener.
 * shippingApi is stored but is not used by these methods.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.ApiResponse.ApiErrorListener
import com.lanlevio.lbo.base.ApiResponse.ApiResponseListener
import com.lanlevio.lbo.base.BaseDataSource
import api.CheckoutApi
import api.ShippingApi
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.CarrierFreeShipping
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class CheckoutDataSource (private val checkoutApi: CheckoutApi,
                          private val shippingApi: ShippingApi) : BaseDataSource() {

    /**
     * Sends basket through checkoutApi.basket and passes the Basket that the API returns, rather
     * than the one sent, to callbackWrapper.onResponse.
     */
    fun saveBasket(basket: Basket, callbackWrapper: ApiCallbackWrapper<Basket>) {
        val call: Single<Basket> = getResult { checkoutApi.basket(basket) }
        call.subscribe(
            BasketSuccessCallback(
                callbackWrapper
            ),BasketErrorCallback(callbackWrapper))
    }


    /**
     * Takes two listeners rather than one wrapper: success goes only to responseListener, and
     * failure goes only to errorListener.
     */
    fun getCarrierFreeShipping(
        responseListener: ApiResponseListener<CarrierFreeShipping>,
        errorListener: ApiErrorListener
    ) {
        val call: Single<CarrierFreeShipping> = getResult { checkoutApi.carrierFreeShipping() }
        call.subscribe(
            CarrierFreeShippingSuccessCallback(
                responseListener
            ), CarrierFreeShippingErrorCallback(errorListener)
        )
    }



    internal class BasketSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<Basket>)
        : Consumer<Basket> {

        override fun accept(value : Basket) = handleResponse(value)

        private fun handleResponse(response: Basket) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Casts the Throwable to Exception before reporting it, because onErrorResponse takes an
     * Exception.
     */
    internal class BasketErrorCallback(private val callbackWrapper: ApiCallbackWrapper<Basket>)
        : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }

    internal class CarrierFreeShippingSuccessCallback(private val listener: ApiResponseListener<CarrierFreeShipping>)
        : Consumer<CarrierFreeShipping> {

        override fun accept(value : CarrierFreeShipping) = handleResponse(value)

        private fun handleResponse(response: CarrierFreeShipping) {
            listener.onResponse(response)
        }
    }

    /**
     * The same cast to Exception applies here, but the error goes to the standalone
     * ApiErrorListener given to getCarrierFreeShipping.
     */
    internal class CarrierFreeShippingErrorCallback(private val listener: ApiErrorListener)
        : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            listener.onErrorResponse(error as Exception)
        }
    }

}
