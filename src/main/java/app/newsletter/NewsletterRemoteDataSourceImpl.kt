/*
 * Calls NewsletterApi and turns any thrown Exception into ApiResult.Error instead of letting it
 * propagate; completed calls are wrapped in ApiResult.Success.
 */
package app.newsletter

import api.NewsletterApi
import app.result.ApiResult
import lbo.sdkapifront.model.Newsletter

class NewsletterRemoteDataSourceImpl(
    private val newsletterApi: NewsletterApi
) : NewsletterRemoteDataSource {

    override suspend fun subscribe(email: String): ApiResult<Unit> = try {
        newsletterApi.subscribe(Newsletter(email))
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Error(e)
    }

    override suspend fun unsubscribe(email: String): ApiResult<Unit> = try {
        newsletterApi.unsubscribe(Newsletter(email))
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Error(e)
    }

    override suspend fun isSubscribed(email: String): ApiResult<Boolean> {
        return try {
            // A missing isSubscribe flag in the response counts as not subscribed.
            ApiResult.Success(newsletterApi.isSubscribed(email).isSubscribe ?: false)
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }
}
