/*
 * Downloads a translation file for a target and its md5sum through getResult and ApiCall. The
 * outcome is reported to one ApiCallbackWrapper of File.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiCallbackWrapper
import com.lanlevio.lbo.base.BaseDataSource
import api.TranslationsApi
import call.ApiCall
import java.io.File

class TranslationDataSource(private val translationApi: TranslationsApi) : BaseDataSource() {

    fun downloadTranslation(
        target: String,
        md5sum: String,
        callbackWrapper: ApiCallbackWrapper<File>
    ) {

        val call = getResult {
            // Both target and md5sum go unchanged to downloadFile.
            translationApi.downloadFile(target, md5sum)
        }

        // The same callbackWrapper backs both FileCallback and FileErrorCallback.
        ApiCall.wrap(call).enqueue(
            FileCallback(callbackWrapper),
            FileErrorCallback(callbackWrapper)
        )
    }

}
