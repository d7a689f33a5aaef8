/*
 * Delegates each CreditCardRepository operation to the matching CreditCardRemoteSource call, one
 * to one, with no caching or mapping of its own.
 */
package creditcard

import app.checkout.model.CreditCard
import app.checkout.model.CreditCardRequest
import app.checkout.model.CreditCardToken
import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Each call is moved onto the injected dispatcher, and the remote source result is returned
 * unchanged.
 */
class CreditCardRepositoryImpl(
    private val creditCardRemoteSource: CreditCardRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : CreditCardRepository {

    override suspend fun getCreditCards(): ApiResult<List<CreditCard>> = withContext(dispatcher) {
        creditCardRemoteSource.getCreditCards()
    }

    /**
     * withContext suspends the caller until the delete returns. A caller that reloads the list
     * afterwards therefore starts only once the delete call has finished.
     */
    override suspend fun deleteCreditCard(id: Long): ApiResult<Unit> = withContext(dispatcher) {
        creditCardRemoteSource.deleteCreditCard(id)
    }

    override suspend fun createCreditCard(request: CreditCardRequest): ApiResult<CreditCardToken> = withContext(dispatcher) {
        creditCardRemoteSource.createCreditCard(request)
    }
}
