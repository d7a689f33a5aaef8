/*
 * Exposes three product requests: one product's score, one product's information and the full list
 * of scores. Each one builds a call with getResult around a ProductApi method, wraps it with
 * ApiCall and enqueues it. Each request has its own pair of typed callbacks, which cast the raw
 * result or error before reaching the caller's separate response and error listeners.
 */
package app.datasource

import com.lanlevio.lbo.base.ApiResponse
import com.lanlevio.lbo.base.BaseDataSource
import api.ProductApi
import call.ApiCall
import lbo.sdkapifront.model.ProductInformation
import lbo.sdkapifront.model.ProductScore
import lbo.sdkapifront.model.Score

class ProductDataSource(private val productApi: ProductApi) : BaseDataSource() {

    fun requestProductScore(
        id: Long,
        productScore: ProductScore,
        responseListener: ApiResponse.ApiResponseListener<ProductScore>,
        errorListener: ApiResponse.ApiErrorListener
    ) {
        // The id and the caller's ProductScore are both forwarded as arguments, and
        // ProductScoreCallback casts whatever the call yields back to ProductScore.
        val call = getResult { productApi.getProductScore(id, productScore) }
        ApiCall.wrap(call).enqueue(
            ProductScoreCallback(responseListener),
            ProductScoreErrorCallback(errorListener)
        )
    }

    fun requestProductInformation(
        id: Long,
        partnerId: String?,
        responseListener: ApiResponse.ApiResponseListener<ProductInformation>,
        errorListener: ApiResponse.ApiErrorListener
    ) {
        // partnerId is nullable and is passed through unchanged to getProductInformation.
        val call = getResult { productApi.getProductInformation(id, partnerId) }
        ApiCall.wrap(call).enqueue(
            ProductInfoCallback(responseListener),
            ProductInfoErrorCallback(errorListener)
        )
    }

    fun requestScores (
        responseListener: ApiResponse.ApiResponseListener<List<Score>>,
        errorListener: ApiResponse.ApiErrorListener
    ) {
        // This request takes no input, and ScoresCallback later casts the result to List<Score>.
        val call = getResult { productApi.getScores() }
        ApiCall.wrap(call).enqueue(
            ScoresCallback(responseListener),
            ScoresErrorCallback(errorListener)
        )
    }

}
