/*
 * Casts an untyped result to ProductScore and forwards it to the response listener; the cast
 * throws if the value has another type.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import lbo.sdkapifront.model.ProductScore
import callback.ResultCallback

internal class ProductScoreCallback<T>(private val listener: ApiResponse.ApiResponseListener<ProductScore>) :
    ResultCallback<T> {

    override fun onResult(res: T) {
        @Suppress("UNCHECKED_CAST")
        deliverResponse(res as ProductScore)
    }

    private fun deliverResponse(response: ProductScore) {
        listener.onResponse(response)
    }
}
