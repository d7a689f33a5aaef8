/*
 * Declares the product operations the rest of the app calls. Unlike the data source, it exposes
 * variants as full ProductLbo lists rather than ids. Each call suspends and reports its outcome
 * through ApiResult.
 */
package product.data

import com.lanlevio.lbo.product.model.ProductLbo
import app.checkout.model.Product as Product2
import app.checkout.model.ProductAvailabilityAlert
import app.result.ApiResult
import search4.SearchViewModel

interface ProductRepository {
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
     * Looks up the variant ids first and then fetches those products; a failure in either step is
     * the result.
     */
    suspend fun getProductVariants(productId: Long): ApiResult<List<ProductLbo>>

    /**
     * Combines details and extras into one Product2; if either part fails, the result is a Failure.
     */
    suspend fun getProductDetails(id: Long, lboUrlVersion: String?): ApiResult<Product2>
}
