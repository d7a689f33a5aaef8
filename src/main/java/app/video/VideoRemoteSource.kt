/*
 * Contract for fetching a product's story URLs as an ApiResult rather than thrown.
 */
package app.video

import app.result.ApiResult

interface VideoRemoteSource {
    suspend fun getStoryUrlsResult(productId: String): ApiResult<List<String>>
}
