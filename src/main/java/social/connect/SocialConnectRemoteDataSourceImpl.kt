/*
 * Sends the Facebook credentials to the social connect API and maps the response to an AuthToken.
 * Any Exception thrown on the way is logged and recorded in Crashlytics, then returned as
 * ApiResult.Failure instead of propagating.
 */
package social.connect

import api.SocialConnectApi
import app.checkout.model.AuthToken
import app.checkout.model.toAuthToken
import app.result.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lbo.sdkapifront.model.FacebookConnect

class SocialConnectRemoteDataSourceImpl(
    private val socialConnectApi: SocialConnectApi,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : SocialConnectRemoteDataSource {

    override suspend fun connectFacebook(accessToken: String, userID: String): ApiResult<AuthToken> {

        return try {
            ApiResult.Success(socialConnectApi.connectFacebook(FacebookConnect(accessToken, userID)).toAuthToken())
        } catch (e: Exception) {
            // The log entry is written before recordException so that it appears with the recorded
            // non-fatal report.
            firebaseCrashlytics.log("Facebook connect exception:  " + e.localizedMessage)
            firebaseCrashlytics.recordException(e)
            ApiResult.Failure(e)
        }
    }
}
