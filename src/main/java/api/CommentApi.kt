package api

import infrastructure.ApiClient
import okhttp3.OkHttpClient

/**
 * Client of the comment resources. No code calls an operation of it yet: the app builds it only to
 * hand it to its data source.
 */
class CommentApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }
}
