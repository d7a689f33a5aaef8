/*
 * Fetches the country list from CountriesApi and reports it to an ApiCallbackWrapper. The Single
 * from getResult is not subscribed directly here. It is passed to ApiCall.wrap, and the result is
 * delivered through enqueue to a pair of nested Consumers. One Consumer forwards the list, and the
 * other forwards the error as an Exception.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.CountriesApi
import lbo.sdkapifront.model.Country
import call.ApiCall
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class CountryDataSource(private val countryApi: CountriesApi) : BaseDataSource() {

    /**
     * Both callbacks share the same callbackWrapper, so one object receives either the country
     * list or the failure.
     */
    fun getCountries(callbackWrapper: ApiCallbackWrapper<List<Country>>) {
        val call: Single<List<Country>> = getResult { countryApi.getCountries() }
        // Unlike the call.subscribe form used by the other data sources, the call is first passed
        // to ApiCall.wrap and the callbacks are attached with enqueue.
        ApiCall.wrap(call).enqueue(
            CountriesSuccessCallback(
                callbackWrapper
            ), CountriesErrorCallback(callbackWrapper)
        )
    }

    internal class CountriesSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<List<Country>>)
        : Consumer<List<Country>> {

        override fun accept(value : List<Country>) = handleResponse(value)
        private fun handleResponse(response: List<Country>) {
            callbackWrapper.onResponse(response)
        }
    }

   /**
    * Casts the Throwable to Exception before calling onErrorResponse, the same way as the other
    * data sources.
    */
   internal class CountriesErrorCallback(private val callbackWrapper: ApiCallbackWrapper<List<Country>>)
        : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)
        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
