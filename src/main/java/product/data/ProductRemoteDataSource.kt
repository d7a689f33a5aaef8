/*
 * Declares the remote calls for products. Category listings and lookups by id both yield
 * ProductLbo lists, while alerts, variant ids, details and extras each yield their own model.
 * Every call suspends and hands back its outcome wrapped in ApiResult.
 */
package product.data

import com.lanlevio.lbo.product.model.ProductLbo
import app.checkout.model.ProductAvailabilityAlert
import app.checkout.model.ProductDetail
import app.checkout.model.ProductInformation2
import app.result.ApiResult
import search4.SearchViewModel

interface ProductRemoteDataSource {

    suspend fun getProductsByCategory(category: SearchViewModel.SearchSort): ApiResult<List<ProductLbo>>

    suspend fun createProductAlert(
        productId: Long,
        sizeId: Long?,
        customerId: Long?,
        email: String?,
        salesForceToken: String?
    ): ApiResult<ProductAvailabilityAlert>

    suspend fun getProductsByIds(ids: List<Long>): ApiResult<List<ProductLbo>>

    /**
     * Yields only ids; ProductRepositoryImpl.getProductVariants turns them into products through
     * getProductsByIds.
     */
    suspend fun getProductVariantIds(productId: Long): ApiResult<List<Long>>

    suspend fun getProductDetails(id: Long, lboUrlVersion: String?): ApiResult<ProductDetail>

    suspend fun getProductExtras(id: Long, lboUrlVersion: String?): ApiResult<ProductInformation2>
}
