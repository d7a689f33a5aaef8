package giftcard

import api.GiftCardApi
import app.result.ApiResult

class GiftCardRemoteSourceImpl(
    private val giftCardApi: GiftCardApi
) : GiftCardRemoteSource {

    /**
     * Any exception from the API call becomes ApiResult.Failure. The credit note the card turns
     * into is not kept: the vouchers and credits screen reads it again.
     */
    override suspend fun sendPin(pin: String): ApiResult<Unit> = try {
        giftCardApi.activateGiftCard(pin)
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
