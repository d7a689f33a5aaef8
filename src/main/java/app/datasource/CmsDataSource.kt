package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.CmsApi
import lbo.sdkapifront.model.CmsContent
import uq.d_2
import xq.b_2

/**
 * Internal, so it is usable only inside this module.
 */
internal class CmsDataSource(private val cmsApi: CmsApi) : BaseDataSource() {

    fun getCmsContent(callbackWrapper: ApiCallbackWrapper<CmsContent>) {
        // Only the home teaser is fetched; there is no parameter to select other content.
        val call: d_2<CmsContent> = getResult { cmsApi.homeTeaser() }

        call.d(
            CmsContentSuccessCallback(
                callbackWrapper
            ),CmsContentErrorCallback(callbackWrapper))
    }


    internal class CmsContentSuccessCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : b_2<CmsContent> {

        override fun a(value : CmsContent) = handleResponse(value)

        private fun handleResponse(response: CmsContent) {
            callbackWrapper.onResponse(response)
        }
    }

    /**
     * Reports the failure to the same wrapper that would have received the content.
     */
    internal class CmsContentErrorCallback(private val callbackWrapper: ApiCallbackWrapper<CmsContent>)
        : b_2<Throwable> {

        override fun a(value : Throwable) = handleError(value)

        private fun handleError(error: Throwable) {
            callbackWrapper.onErrorResponse(error as Exception)
        }
    }
}
