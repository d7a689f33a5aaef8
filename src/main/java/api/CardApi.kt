package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.CardToken
import lbo.sdkapifront.model.CreateCardRequest
import lbo.sdkapifront.model.PendingCard
import okhttp3.OkHttpClient

/**
 * The signed-in customer's saved payment cards. Each call blocks and returns the model, or throws
 * ClientException/ServerException.
 */
class CardApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    fun getCards(): List<CardToken> =
        request<Unit, List<CardToken>>(RequestConfig(RequestMethod.GET, "/secure/cards")).bodyOrThrow()

    /** Registers a tokenized card; it stays pending until a payment made with it is accepted. */
    fun createCard(createCardRequest: CreateCardRequest): PendingCard =
        request<CreateCardRequest, PendingCard>(RequestConfig(RequestMethod.POST, "/secure/cards", body = createCardRequest)).bodyOrThrow()

    fun deleteCard(cardId: Long) {
        request<Unit, Unit>(RequestConfig(RequestMethod.DELETE, "/secure/cards/$cardId")).checked()
    }
}
