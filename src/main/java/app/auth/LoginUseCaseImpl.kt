/*
 * Runs login on the injected dispatcher and authenticates remotely. On success it stores both
 * tokens in the session manager, then sets the API credentials from that manager and returns
 * Success(Unit). A failure is passed back unchanged and stores nothing.
 */
package app.auth

import app.di2.SessionManager2
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoginUseCaseImpl(private val authenticationRemoteDataSource: AuthenticationRemoteDataSource, private val authenticationManager: SessionManager2, private val dispatcher: CoroutineDispatcher) : LoginUseCase {
    override suspend fun login(username: String, password: String): ApiResult<Unit> = withContext(dispatcher) {
        when (val result = authenticationRemoteDataSource.authenticate(username, password)) {
            is ApiResult.Success -> {
                authenticationManager.setToken(result.data.accessToken)
                authenticationManager.setRefreshToken(result.data.refreshToken)
                // Placed after both setters, so the session manager it receives already holds the
                // new tokens.
                ApiUtils.setApiAuthorizationCredentials(authenticationManager = authenticationManager, shouldSetAccessToken = true)
                ApiResult.Success(Unit)
            }
            is ApiResult.Failure -> {
                result
            }
        }
    }
}
