/*
 * Fulfils ProductRemoteDataSource from two injected services. Listing and id lookups go to the
 * SearchService: its callback style is bridged with suspendCoroutine, and SearchResponseMapper
 * turns its responses into ProductLbo lists. Alerts, variant ids, details and extras go to
 * ProductApi, and model extension functions map the replies. Each method catches any Exception and
 * returns it as ApiResult.Failure, so callers receive a result value instead of an exception.
 */
package product.data

import api.ProductApi
import com.algolia.search.model.ObjectID
import com.algolia.search.model.response.ResponseObjects
import com.algolia.search.model.response.ResponseSearch
import com.lanlevio.lbo.product.model.ProductLbo
import kotlin.coroutines.suspendCoroutine
import lbo.sdkapifront.model.ProductAlert
import app.checkout.model.ProductAvailabilityAlert
import app.checkout.model.ProductDetail
import app.checkout.model.ProductInformation2
import app.checkout.model.toProductAlert
import app.checkout.model.toProductInformation
import app.checkout.model.toProductSummary
import app.result.ApiResult
import search2.SearchResponseMapper
import search3.SearchService
import search4.SearchViewModel

class ProductRemoteDataSourceImpl(
    private val productApi: ProductApi,
    private val productManager: SearchService
) : ProductRemoteDataSource {
    /**
     * Passes 0 as the last argument to fetchProductsFromListing on every call, whatever the
     * category.
     */
    override suspend fun getProductsByCategory(category: SearchViewModel.SearchSort): ApiResult<List<ProductLbo>> =
        try {
            // The search service reports its result through the continuation it is given.
            val search: ResponseSearch? = suspendCoroutine { continuation ->
                productManager.fetchProductsFromListing(continuation, category, 0)
            }
            // A null response throws here and leaves as ApiResult.Failure through the catch below.
            ApiResult.Success(SearchResponseMapper.productsFromSearch(search!!))
        } catch (e: Exception) {
            // Any Exception from the search call or from the mapper becomes a Failure carrying
            // that exception.
            ApiResult.Failure(e)
        }

    /**
     * Builds the request from the caller's ids and contact fields, then maps the API reply to
     * ProductAvailabilityAlert with toProductAlert.
     */
    override suspend fun createProductAlert(
        productId: Long,
        sizeId: Long?,
        customerId: Long?,
        email: String?,
        salesForceToken: String?
    ): ApiResult<ProductAvailabilityAlert> = try {
        // The argument order must match the ProductAlert constructor; a new alert has no id yet.
        ApiResult.Success(
            productApi.createProductAlert(
                ProductAlert(
                    productId,
                    null,
                    sizeId,
                    customerId,
                    salesForceToken,
                    email,
                    "push"
                )
            ).toProductAlert()
        )
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    /**
     * Each Long id is sent as its decimal string wrapped in ObjectID, so 42 becomes
     * ObjectID("42"); an empty list is passed on as an empty list.
     */
    override suspend fun getProductsByIds(ids: List<Long>): ApiResult<List<ProductLbo>> = try {
        val objects: ResponseObjects? = suspendCoroutine { continuation ->
            productManager.getProductsByIds(continuation, ids.map { ObjectID(it.toString()) })
        }
        // As in getProductsByCategory, a null response throws at the !! and comes back as Failure.
        ApiResult.Success(SearchResponseMapper.productsFromObjects(objects!!))
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun getProductVariantIds(productId: Long): ApiResult<List<Long>> = try {
        // The id list is returned exactly as the API gives it, with no mapping.
        ApiResult.Success(productApi.getProductVariantIds(productId))
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    /**
     * lboUrlVersion is forwarded as given, null included, and the response is mapped with
     * toProductSummary.
     */
    override suspend fun getProductDetails(id: Long, lboUrlVersion: String?): ApiResult<ProductDetail> = try {
        ApiResult.Success(productApi.getProduct(id, lboUrlVersion).toProductSummary())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    /**
     * Same request shape as getProductDetails but mapped with toProductInformation;
     * ProductRepositoryImpl joins the two results.
     */
    override suspend fun getProductExtras(id: Long, lboUrlVersion: String?): ApiResult<ProductInformation2> = try {
        ApiResult.Success(productApi.getProductInformation(id, lboUrlVersion).toProductInformation())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
