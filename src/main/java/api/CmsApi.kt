package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.CmsContent
import lbo.sdkapifront.model.CmsPage
import okhttp3.OkHttpClient

/**
 * Editorial pages: the home teaser, the list of information pages and a page by key or by code.
 * Each call blocks and returns the model, or throws ClientException/ServerException.
 */
class CmsApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    fun homeTeaser(): CmsContent =
        request<Unit, CmsContent>(RequestConfig(RequestMethod.GET, "/cms/home-teaser")).bodyOrThrow()

    /** The information pages (name and key). */
    fun getAllPages(): List<CmsPage> =
        request<Unit, List<CmsPage>>(RequestConfig(RequestMethod.GET, "/cms/pages")).bodyOrThrow()

    fun getPageByKey(key: String): CmsContent =
        request<Unit, CmsContent>(RequestConfig(RequestMethod.GET, "/cms/pages/$key")).bodyOrThrow()

    fun getPageByCode(code: String): CmsContent =
        request<Unit, CmsContent>(RequestConfig(RequestMethod.GET, "/cms/pages/code/$code")).bodyOrThrow()
}
