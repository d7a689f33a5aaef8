/*
 * Delivers a product-information result to its listener after casting the untyped value to
 * ProductInformation; any other type makes the cast throw.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import lbo.sdkapifront.model.ProductInformation
import callback.ResultCallback

internal class ProductInfoCallback<T>(private val listener: ApiResponse.ApiResponseListener<ProductInformation>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as ProductInformation)
    }

    private fun deliverResponse(response: ProductInformation) {
        listener.onResponse(response)
    }
}
