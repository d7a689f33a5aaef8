/*
 * Runs each remote newsletter call on the injected dispatcher and returns its ApiResult unchanged,
 * so callers may invoke these from any coroutine context.
 */
package app.newsletter

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NewsletterRepositoryImpl(
    private val newsletterRemoteDataSource: NewsletterRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : NewsletterRepository {

    /**
     * The return type is inferred as ApiResult<Unit> from the data source.
     */
    override suspend fun subscribe(email: String) = withContext(dispatcher){
        newsletterRemoteDataSource.subscribe(email)
    }

    override suspend fun unsubscribe(email: String): ApiResult<Unit> = withContext(dispatcher) {
        newsletterRemoteDataSource.unsubscribe(email)
    }

    override suspend fun isSubscribed(email: String): ApiResult<Boolean> = withContext(dispatcher) {
        newsletterRemoteDataSource.isSubscribed(email)
    }
}
