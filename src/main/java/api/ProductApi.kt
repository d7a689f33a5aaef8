package api

import infrastructure.ApiClient
import infrastructure.RequestConfig
import infrastructure.RequestMethod
import lbo.sdkapifront.model.Product
import lbo.sdkapifront.model.ProductAlert
import lbo.sdkapifront.model.ProductInformation
import lbo.sdkapifront.model.ProductScore
import lbo.sdkapifront.model.Score
import okhttp3.OkHttpClient

/**
 * Products: detail, prices and stock, variants, back-in-stock alerts and reviews. Each call blocks
 * and returns the model, or throws ClientException/ServerException.
 */
class ProductApi(basePath: String = defaultBasePath, client: OkHttpClient = ApiClient.defaultClient) : ApiClient(basePath, client) {
    companion object {
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("org.openapitools.client.baseUrl", "https://api-front.shop.example/v5")
        }
    }

    /** The product page; lboUrlVersion picks the version of the URLs it holds (optional). */
    fun getProduct(id: Long, lboUrlVersion: String?): Product =
        request<Unit, Product>(RequestConfig(RequestMethod.GET, "/products/$id", query = version(lboUrlVersion))).bodyOrThrow()

    /** Prices, sizes and stock of a product. */
    fun getProductInformation(id: Long, lboUrlVersion: String?): ProductInformation =
        request<Unit, ProductInformation>(RequestConfig(RequestMethod.GET, "/products/$id/information", query = version(lboUrlVersion))).bodyOrThrow()

    /** The ids of the product's variants (other colours of the same model), the product included. */
    fun getProductVariantIds(productId: Long): List<Long> =
        request<Unit, List<Long>>(RequestConfig(RequestMethod.GET, "/products/$productId/variants")).bodyOrThrow()

    /** Asks to be told when a size is back in stock; a 422 means the alert already exists. */
    fun createProductAlert(productAlert: ProductAlert): ProductAlert =
        request<ProductAlert, ProductAlert>(RequestConfig(RequestMethod.POST, "/products/alerts", body = productAlert)).bodyOrThrow()

    /** The scores a review can give. */
    fun getScores(): List<Score> =
        request<Unit, List<Score>>(RequestConfig(RequestMethod.GET, "/scores")).bodyOrThrow()

    /** Publishes the signed-in customer's review of a product. */
    fun getProductScore(id: Long, productScore: ProductScore): ProductScore =
        request<ProductScore, ProductScore>(RequestConfig(RequestMethod.POST, "/secure/products/$id/scores", body = productScore)).bodyOrThrow()

    private fun version(lboUrlVersion: String?): Map<String, List<String>> =
        if (lboUrlVersion == null) mapOf() else mapOf("lboUrlVersion" to listOf(lboUrlVersion))
}
