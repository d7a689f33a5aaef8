package giftcard

import app.result.ApiResult

/**
 * Gift card activation by its PIN, returning an ApiResult.
 */
interface GiftCardRepository {

    suspend fun sendPin(pin: String): ApiResult<Unit>
}
