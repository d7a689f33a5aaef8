/*
 * Implements the repository by forwarding each call unchanged to the remote data source inside
 * withContext on the injected dispatcher, so the request runs there and the caller resumes on its
 * own context with the same ApiResult.
 */
package cms

import app.checkout.model.CmsPageContent
import app.checkout.model.CmsPageKey
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CmsRepositoryImpl(
    private val cmsRemoteDataSource: CmsRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : CmsRepository {
    override suspend fun getPageByCode(code: String): ApiResult<CmsPageContent> =
        withContext(dispatcher) {
            cmsRemoteDataSource.getPageByCode(code)
        }

    override suspend fun getPageByKey(key: String): ApiResult<CmsPageContent> =
        withContext(dispatcher) {
            cmsRemoteDataSource.getPageByKey(key)
        }

    override suspend fun getAllPages(): ApiResult<List<CmsPageKey>> = withContext(dispatcher) {
        cmsRemoteDataSource.getAllPages()
    }
}
