/*
 * Contract for signing in with Facebook credentials, reporting only success or failure.
 */
package social.connect

import app.result.ApiResult

interface SocialConnectUseCase {
    suspend fun connect(accessToken: String, userID: String): ApiResult<Unit>
}
