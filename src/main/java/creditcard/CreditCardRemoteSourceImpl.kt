/*
 * Calls the card endpoints of CardApi and converts each answer into the checkout models. Any
 * Exception is caught, so each operation reports its outcome as an ApiResult.
 */
package creditcard

import api.CardApi
import app.checkout.model.CreditCard
import app.checkout.model.CreditCardRequest
import app.checkout.model.CreditCardToken
import app.checkout.model.pendingCardToPayment
import app.checkout.model.toCreateCardRequest
import app.checkout.model.toCreditCard
import app.result.ApiResult

class CreditCardRemoteSourceImpl(
    private val cardApi: CardApi
) : CreditCardRemoteSource {

    /**
     * Any exception from the API call becomes ApiResult.Failure.
     */
    override suspend fun getCreditCards(): ApiResult<List<CreditCard>> = try {
        ApiResult.Success(cardApi.getCards().map { it.toCreditCard() })
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun deleteCreditCard(id: Long): ApiResult<Unit> = try {
        // The answer of deleteCard is not read. Reaching the next line only means the call did not
        // throw, and that counts as success.
        cardApi.deleteCard(id)
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun createCreditCard(request: CreditCardRequest): ApiResult<CreditCardToken> = try {
        // The created card becomes a CreditCardToken through pendingCardToPayment, not a
        // CreditCard.
        ApiResult.Success(cardApi.createCard(request.toCreateCardRequest()).pendingCardToPayment())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
