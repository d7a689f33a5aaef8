package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.Credit
import okhttp3.OkHttpClient

/**
 * Gift cards. The call blocks and returns the model, or throws ClientException/ServerException.
 */
class GiftCardApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    /** Activates the card of this PIN for the signed-in customer; its amount becomes a credit note. */
    fun activateGiftCard(pin: String): Credit =
        request<Unit, Credit>(RequestConfig(RequestMethod.POST, "/secure/gift-cards/$pin/activate")).bodyOrThrow()
}
