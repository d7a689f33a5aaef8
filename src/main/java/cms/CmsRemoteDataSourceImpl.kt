/*
 * Adapts CmsApi to CmsRemoteDataSource: each method awaits one API call, maps the response into
 * app models and wraps it in ApiResult.Success, while any Exception from the call or the mapping
 * becomes ApiResult.Failure instead of propagating.
 */
package cms

import api.CmsApi
import app.checkout.model.CmsPageContent
import app.checkout.model.CmsPageKey
import app.checkout.model.toCmsPageContent
import app.checkout.model.toKeyNamePair
import app.result.ApiResult

class CmsRemoteDataSourceImpl(
    private val cmsApi: CmsApi
) : CmsRemoteDataSource {
    override suspend fun getPageByCode(code: String): ApiResult<CmsPageContent> {
        return try {
            val response = cmsApi.getPageByCode(code)

            ApiResult.Success(
                response.toCmsPageContent()
            )
        } catch (e: Exception) {
            // CancellationException is an Exception, so a cancelled call also ends up here as
            // Failure.
            ApiResult.Failure(e)
        }
    }

    override suspend fun getPageByKey(key: String): ApiResult<CmsPageContent> {
        return try {
            val response = cmsApi.getPageByKey(key)

            ApiResult.Success(
                response.toCmsPageContent()
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

    override suspend fun getAllPages(): ApiResult<List<CmsPageKey>> {
        return try {
            val response = cmsApi.getAllPages()

            ApiResult.Success(
                response.map { it.toKeyNamePair() }
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
