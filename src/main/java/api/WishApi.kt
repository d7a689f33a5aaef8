package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.Wish
import okhttp3.OkHttpClient

/**
 * The signed-in customer's wish list. Each call blocks and returns the model, or throws
 * ClientException/ServerException.
 */
class WishApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    fun listWishes(): List<Wish> =
        request<Unit, List<Wish>>(RequestConfig(RequestMethod.GET, "/secure/wishes")).bodyOrThrow()

    /** Adds the product; a product already in the list gives back its existing wish. */
    fun createWish(wish: Wish): Wish =
        request<Wish, Wish>(RequestConfig(RequestMethod.POST, "/secure/wishes", body = wish)).bodyOrThrow()

    fun deleteWish(wishId: Long) {
        request<Unit, Unit>(RequestConfig(RequestMethod.DELETE, "/secure/wishes/$wishId")).checked()
    }

    /** Empties the list. */
    fun deleteWishes() {
        request<Unit, Unit>(RequestConfig(RequestMethod.DELETE, "/secure/wishes")).checked()
    }
}
