package creditcard

import app.checkout.model.CreditCard
import app.checkout.model.CreditCardRequest
import app.checkout.model.CreditCardToken
import app.result.ApiResult

/**
 * The signed-in customer's saved cards, each call returning an ApiResult.
 */
interface CreditCardRemoteSource {

    suspend fun getCreditCards(): ApiResult<List<CreditCard>>

    suspend fun deleteCreditCard(id: Long): ApiResult<Unit>

    suspend fun createCreditCard(request: CreditCardRequest): ApiResult<CreditCardToken>
}
