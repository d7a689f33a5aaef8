/*
 * Runs the remote source's size-guide request on the injected dispatcher and returns its ApiResult
 * unchanged.
 */
package sizeguide

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SizeGuideRepositoryImpl(
    private val sizeGuideRemoteSource: SizeGuideRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : SizeGuideRepository {
    override suspend fun getSizeGuide(productId: Long): ApiResult<String> = withContext(dispatcher) {
        sizeGuideRemoteSource.getSizeGuide(productId)
    }
}
