/*
 * Contract for exchanging a Facebook access token and user ID for an app AuthToken, wrapped in
 * ApiResult.
 */
package social.connect

import app.checkout.model.AuthToken
import app.result.ApiResult

interface SocialConnectRemoteDataSource {
    suspend fun connectFacebook(accessToken: String, userID: String): ApiResult<AuthToken>
}
