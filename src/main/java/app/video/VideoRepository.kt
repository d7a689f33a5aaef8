/*
 * Repository contract returning a product's story URLs wrapped in ApiResult.
 */
package app.video

import app.result.ApiResult

interface VideoRepository {
    suspend fun getStoryUrlsResult(productId: String): ApiResult<List<String>>
}
