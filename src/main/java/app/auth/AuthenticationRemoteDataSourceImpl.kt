/*
 * Calls the login endpoint with the credentials, turns the response into an AuthToken and wraps it
 * in ApiResult.Success; any Exception from the call or the conversion becomes ApiResult.Failure.
 */
package app.auth

import api.AuthApi
import app.checkout.model.AuthToken
import app.checkout.model.toAuthToken
import app.result.ApiResult
import lbo.sdkapifront.model.UserCredentials

class AuthenticationRemoteDataSourceImpl(private val authenticationApi: AuthApi) : AuthenticationRemoteDataSource {

    override suspend fun authenticate(username: String, password: String): ApiResult<AuthToken> {
        return try {
            ApiResult.Success(data = authenticationApi.login(UserCredentials(username, password)).toAuthToken())
        } catch (e: Exception) {
          ApiResult.Failure(e)
        }
    }
}
