/*
 * Implements ProductRepository by running every data source call inside withContext on the
 * injected dispatcher, so the remote work runs there whatever context the caller uses. Most
 * methods forward their arguments and results unchanged. getProductVariants and getProductDetails
 * each chain two data source calls. In both, the second call runs only after the first succeeds,
 * and the first Failure met is returned as it is.
 */
package product.data

import com.lanlevio.lbo.product.model.ProductLbo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.checkout.model.Product as Product2
import app.result.ApiResult
import search4.SearchViewModel

class ProductRepositoryImpl(
    private val productRemoteDataSource: ProductRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : ProductRepository {

    override suspend fun getProductsByCategory(category: SearchViewModel.SearchSort): ApiResult<List<ProductLbo>> =
        withContext(dispatcher) {
            productRemoteDataSource.getProductsByCategory(category)
        }

    override suspend fun createProductAlert(
        productId: Long,
        sizeId: Long?,
        customerId: Long?,
        email: String?,
        salesForceToken: String?
    ) = withContext(dispatcher) {
        productRemoteDataSource.createProductAlert(
            productId,
            sizeId,
            customerId,
            email,
            salesForceToken
        )
    }

    override suspend fun getProductsByIds(ids: List<Long>): ApiResult<List<ProductLbo>> = withContext(dispatcher) {
        productRemoteDataSource.getProductsByIds(ids)
    }

    override suspend fun getProductVariants(productId: Long): ApiResult<List<ProductLbo>> = withContext(dispatcher) {
        // A Failure from the id lookup is returned unchanged and skips the search. A successful
        // but empty id list is still passed to getProductsByIds.
        when (val variantIds = productRemoteDataSource.getProductVariantIds(productId)) {
            is ApiResult.Success -> productRemoteDataSource.getProductsByIds(variantIds.data)
            is ApiResult.Failure -> variantIds
        }
    }

    override suspend fun getProductDetails(id: Long, lboUrlVersion: String?): ApiResult<Product2> = withContext(dispatcher) {
        // Extras are requested only after details succeed, so a details Failure skips the second
        // call. Either failure replaces the whole result.
        when (val detail = productRemoteDataSource.getProductDetails(id, lboUrlVersion)) {
            is ApiResult.Success -> when (val extra = productRemoteDataSource.getProductExtras(id, lboUrlVersion)) {
                is ApiResult.Success -> ApiResult.Success(Product2(detail.data, extra.data))
                is ApiResult.Failure -> extra
            }
            is ApiResult.Failure -> detail
        }
    }
}
