package giftcard

import app.result.ApiResult

/**
 * Gift card activation by its PIN, returning an ApiResult.
 */
interface GiftCardRemoteSource {

    suspend fun sendPin(pin: String): ApiResult<Unit>
}
