package giftcard

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The call is moved onto the injected dispatcher, and the remote source result is returned
 * unchanged.
 */
class GiftCardRepositoryImpl(
    private val giftCardRemoteSource: GiftCardRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : GiftCardRepository {

    override suspend fun sendPin(pin: String): ApiResult<Unit> = withContext(dispatcher) {
        giftCardRemoteSource.sendPin(pin)
    }
}
