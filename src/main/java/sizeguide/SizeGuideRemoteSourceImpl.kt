package sizeguide

import api.SizeGuideApi
import app.result.ApiResult

class SizeGuideRemoteSourceImpl(
    private val sizeGuideApi: SizeGuideApi
) : SizeGuideRemoteSource {
    override suspend fun getSizeGuide(productId: Long): ApiResult<String> {
        // A failure in the network call comes back as Failure, not as a thrown exception.
        return try {
            ApiResult.Success(sizeGuideApi.getSizeGuide(productId).content)
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
