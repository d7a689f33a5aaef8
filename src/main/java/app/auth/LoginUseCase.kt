/*
 * Contract for logging in: success carries no data, and failure carries the cause.
 */
package app.auth

import app.result.ApiResult

interface LoginUseCase {
    suspend fun login(username: String, password: String) : ApiResult<Unit>
}
