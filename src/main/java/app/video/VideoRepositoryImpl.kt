/*
 * Runs the remote source's story URL lookup on the injected dispatcher (Dispatchers.IO by default)
 * and returns its ApiResult unchanged.
 */
package app.video

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoRepositoryImpl(
    private val videoRemoteDataSource: VideoRemoteSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoRepository {

    override suspend fun getStoryUrlsResult(productId: String): ApiResult<List<String>> =
        withContext(dispatcher) {
            videoRemoteDataSource.getStoryUrlsResult(productId)
        }
}
