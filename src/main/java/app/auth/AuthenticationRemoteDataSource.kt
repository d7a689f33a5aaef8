package app.auth

import app.checkout.model.AuthToken
import app.result.ApiResult

/**
 * Network boundary for login, whose errors come back as a Failure value rather than being thrown.
 */
interface AuthenticationRemoteDataSource {
    /**
     * Authenticates a user with a username and a password. Results in a success holding the token, or a failure holding the cause.
     * */
    suspend fun authenticate(username: String, password: String): ApiResult<AuthToken>
}
