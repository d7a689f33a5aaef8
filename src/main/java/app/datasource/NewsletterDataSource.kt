/*
 * Requests Settings through getResult and ApiCall, and reports the outcome to a single
 * ApiCallbackWrapper.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.NewsletterApi
import api.SettingsApi
import call.ApiCall
import lbo.sdkapifront.model.Settings

class NewsletterDataSource (
    private val newsletterApi: NewsletterApi,
    private val settingApi: SettingsApi
) : BaseDataSource() {

    fun requestSettings(callbackWrapper: ApiCallbackWrapper<Settings>) {
        // The one callbackWrapper backs both the success callback and the error callback, so
        // callers handle onResponse and onErrorResponse on the same object.
        val call = getResult { settingApi.getSettings() }
        ApiCall.wrap(call).enqueue(
            SettingsCallback(callbackWrapper),
            SettingsErrorCallback(callbackWrapper)
        )
    }

}
