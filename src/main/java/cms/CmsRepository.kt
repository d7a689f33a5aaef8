/*
 * Repository contract for CMS pages with the same three suspending calls as the remote data
 * source.
 */
package cms

import app.checkout.model.CmsPageContent
import app.checkout.model.CmsPageKey
import app.result.ApiResult

interface CmsRepository {
    suspend fun getPageByCode(
        code: String
    ): ApiResult<CmsPageContent>

    suspend fun getPageByKey(
        key: String
    ): ApiResult<CmsPageContent>

    suspend fun getAllPages(): ApiResult<List<CmsPageKey>>
}
