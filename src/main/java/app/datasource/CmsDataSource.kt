/*
 * Loads CMS content from CmsApi.homeTeaser and reports it to an ApiCallbackWrapper. The Single
 * from getResult is subscribed with a success Consumer, which forwards the CmsContent, and an
 * error Consumer, which forwards the failure as an Exception.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.CmsApi
import lbo.sdkapifront.model.CmsContent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

internal class CmsDataSource(private val cmsApi: CmsApi) : BaseDataSource() {

    /**
     * Returns at once, and the result arrives later through CmsContentSuccessCallback or
     * CmsContentErrorCallback.
     */
    fun getCmsContent(callbackWrapper: ApiCallbackWrapper<CmsContent>) {
        val call: Single<CmsContent> = getResult { cmsApi.homeTeaser() }

        call.subscribe(
            CmsContentSuccessCallback(
                callbackWrapper
            ),CmsContentErrorCallback(callbackWrapper))
    }


    internal class CmsContentSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : Consumer<CmsContent> {

        override fun accept(value : CmsContent) = handleResponse(value)

        private fun handleResponse(response: CmsContent) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Casts the Throwable to Exception, because the wrapper's onErrorResponse takes an Exception.
     */
    internal class CmsContentErrorCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : Consumer<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
