/*
 * Wraps VideoApi story lookups so that any thrown Exception comes back as ApiResult.Failure
 * instead of propagating.
 */
package app.video

import app.result.ApiResult

class SafeVideoRemoteSource(private val videoApi: VideoApi) : VideoRemoteSource {

    override suspend fun getStoryUrlsResult(productId: String): ApiResult<List<String>> = try {
        ApiResult.Success(videoApi.getStoryUrls(productId))
    } catch (exception: Exception) {
        ApiResult.Failure(exception)
    }
}
