package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.CmsApi
import lbo.sdkapifront.model.CmsContent
import io.reactivex.rxjava3.core.Single as d_2
import io.reactivex.rxjava3.functions.Consumer as b_2

/**
 * Internal, so it is usable only inside this module.
 */
internal class CmsDataSource(private val cmsApi: CmsApi) : BaseDataSource() {

    fun getCmsContent(callbackWrapper: ApiCallbackWrapper<CmsContent>) {
        // Only the home teaser is fetched; there is no parameter to select other content.
        val call: d_2<CmsContent> = getResult { cmsApi.homeTeaser() }

        call.subscribe(
            CmsContentSuccessCallback(
                callbackWrapper
            ),CmsContentErrorCallback(callbackWrapper))
    }


    internal class CmsContentSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : b_2<CmsContent> {

        override fun accept(value : CmsContent) = handleResponse(value)

        private fun handleResponse(response: CmsContent) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Reports the failure to the same wrapper that would have received the content.
     */
    internal class CmsContentErrorCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : b_2<Throwable> {

        override fun accept(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
