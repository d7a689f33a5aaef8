/*
 * Runs the Facebook connect on the injected dispatcher. On success, it stores the returned access
 * and refresh tokens in the session manager and then reapplies the API authorization credentials.
 * A failure from the data source is returned unchanged, and the session is not touched.
 */
package social.connect

import app.di2.SessionManager2
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SocialConnectUseCaseImpl(
    private val socialConnectRemoteDataSource: SocialConnectRemoteDataSource,
    private val authenticationManager: SessionManager2,
    private val dispatcher: CoroutineDispatcher,
) : SocialConnectUseCase {

    override suspend fun connect(accessToken: String, userID: String): ApiResult<Unit> {

        return withContext(dispatcher) {
            when (val result = socialConnectRemoteDataSource.connectFacebook(accessToken, userID)) {
                is ApiResult.Success -> {
                    // Store the received tokens and refresh the API credentials
                    val authToken = result.data
                    // Both tokens are set before ApiUtils.setApiAuthorizationCredentials runs, so
                    // that call receives the manager already updated.
                    authenticationManager.setToken(authToken.accessToken)
                    authenticationManager.setRefreshToken(authToken.refreshToken)
                    ApiUtils.setApiAuthorizationCredentials(authenticationManager, true)
                    // The token data is dropped here; callers only learn whether sign-in
                    // succeeded.
                    ApiResult.Success(Unit)
                }
                is ApiResult.Failure -> result
            }
        }
    }
}
