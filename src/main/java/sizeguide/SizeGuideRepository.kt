package sizeguide

import app.result.ApiResult

interface SizeGuideRepository {

    /**
     * The size guide of the product, as HTML.
     */
    suspend fun getSizeGuide(productId: Long): ApiResult<String>
}
