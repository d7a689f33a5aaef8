/*
 * Repository contract for newsletter subscription by email, returning ApiResult values.
 */
package app.newsletter

import app.result.ApiResult

interface NewsletterRepository {

    suspend fun subscribe(email: String): ApiResult<Unit>

    suspend fun unsubscribe(email: String) : ApiResult<Unit>

    suspend fun isSubscribed(email: String): ApiResult<Boolean>
}
