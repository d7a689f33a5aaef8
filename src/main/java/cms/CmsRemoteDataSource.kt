/*
 * Declares suspending CMS lookups, one page by code or by key or every page key, each wrapped in
 * ApiResult.
 */
package cms

import app.checkout.model.CmsPageContent
import app.checkout.model.CmsPageKey
import app.result.ApiResult

interface CmsRemoteDataSource {

    suspend fun getPageByCode(
        code: String
    ): ApiResult<CmsPageContent>

    suspend fun getPageByKey(
        key: String
    ): ApiResult<CmsPageContent>

    suspend fun getAllPages(): ApiResult<List<CmsPageKey>>
}
