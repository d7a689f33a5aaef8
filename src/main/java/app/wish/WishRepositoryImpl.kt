/*
 * Coordinates remote wish calls with the local store. Each suspend operation switches to the
 * injected dispatcher, sets API credentials from the authentication manager and calls the remote
 * source. On success it syncs the local store. Lookups read only the local store, while listing
 * reads only the remote one. Only fetchWish handles a 401 failure, by refreshing the token once
 * and retrying.
 */
package app.wish

import app.di2.SessionManager2 as AuthenticationManager
import app.checkout.model.WishItem
import app.result.ApiResult
import com.lanlevio.lbo.base.ApiUtils
import com.lanlevio.lbo.base.Callback
import com.lanlevio.lbo.base.ErrorResponseList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WishRepositoryImpl(
    private val remoteDataSource: WishRemoteDataSource,
    private val localDataSource: WishLocalDataSource,
    private val authenticationManager: AuthenticationManager,
    private val dispatcher: CoroutineDispatcher
) : WishRepository {

    override fun findWish(productId: Long): WishItem? {
        return localDataSource.findWish(productId)
    }

    override suspend fun fetchWish(productId: Long): ApiResult<WishItem> {
        return withContext(dispatcher) {
            // Credentials are set before each remote call, and again before the retry below.
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)

            when (val result = remoteDataSource.fetchWish(productId)) {
                is ApiResult.Success -> {
                    localDataSource.sync()
                    result
                }
                is ApiResult.Failure -> {
                    // Looks through the failure's error responses for a 401 code.
                    val unauthorizedError = result.errors.errorResponses.find { errorResponse ->
                        errorResponse.code == 401
                    }
                    // Because && short-circuits, a refresh is attempted only when a 401 is
                    // present. For example, a failure carrying only a 500 skips the refresh and
                    // returns unchanged, as does a failed refresh.
                    if (unauthorizedError != null && requestTokenRefresh()) {
                        // The retry sets credentials again and a success syncs the local store.
                        ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
                        when (val retriedResult = remoteDataSource.fetchWish(productId)) {
                            is ApiResult.Success -> {
                                localDataSource.sync()
                                retriedResult
                            }
                            is ApiResult.Failure -> {
                                // If the retry fails even after a successful refresh, the user is
                                // logged out and the local wishes are cleared. The retry's failure
                                // is then returned.
                                authenticationManager.logout()
                                localDataSource.clear()
                                retriedResult
                            }
                        }
                    } else {
                        result
                    }
                }
            }
        }
    }

    override suspend fun clearWishes(): ApiResult<Unit> {
        return withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            val result = remoteDataSource.clearWishes()
            // Failures return unchanged and leave the local store untouched, so local data changes
            // only after the server confirms.
            when (result) {
                is ApiResult.Success -> { // when successful, we update locally
                    localDataSource.sync()
                }
                is ApiResult.Failure -> {

                }
            }
            result
        }
    }

    override suspend fun removeWish(wishId: Long): ApiResult<Unit> {
        return withContext(dispatcher) {
            ApiUtils.setApiAuthorizationCredentials(authenticationManager, false)
            val result = remoteDataSource.removeWish(wishId)
            when (result) {
                is ApiResult.Success -> { // when successful, we update locally
                    localDataSource.sync()
                }
                is ApiResult.Failure -> {

                }
            }
            result
        }
    }

    /**
     * Calls the remote source directly, without switching dispatcher or setting credentials,
     * unlike the suspend methods.
     */
    override fun getWishes(): ApiResult<List<WishItem>> {
        return remoteDataSource.getWishes()
    }

    /**
     * @return true when refresh succeeded, otherwise false.
     */
    private suspend fun requestTokenRefresh(): Boolean {
        // Suspends until the callback resumes with true on ok or false on nok. The Boolean that
        // refreshToken reports to ok is ignored.
        val tokenRefreshResult = suspendCoroutine<Boolean> { continuation ->
            authenticationManager.refreshToken(RefreshTokenCallback(continuation))
        }

        return tokenRefreshResult
    }

    /**
     * Bridges the callback-based refreshToken to a coroutine. A continuation may be resumed only
     * once, so refreshToken must invoke exactly one of ok or nok, a single time.
     */
    private class RefreshTokenCallback(
        private val continuation: Continuation<Boolean>
    ) : Callback<Boolean> {

        override fun ok(response: Boolean) {
            continuation.resume(true)
        }

        override fun nok(errorList: ErrorResponseList) {
            continuation.resume(false)
        }
    }
}
