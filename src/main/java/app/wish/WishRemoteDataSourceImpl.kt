/*
 * Wraps each WishApi call so that any thrown Exception comes back as ApiResult.Failure instead of
 * propagating. On success, returned wishes are converted to WishItem.
 */
package app.wish

import api.WishApi
import app.checkout.model.WishItem
import app.checkout.model.toWishItem
import app.result.ApiResult
import lbo.sdkapifront.model.Wish

class WishRemoteDataSourceImpl(private val wishApi: WishApi) : WishRemoteDataSource {

    /**
     * Builds a new Wish for the product and sends it to createWish. The wish the API returns is
     * the result.
     */
    override suspend fun fetchWish(productId: Long): ApiResult<WishItem> = try {
        val wish = Wish(productId)
        val remoteCart = wishApi.createWish(wish)
        ApiResult.Success(remoteCart.toWishItem())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun clearWishes(): ApiResult<Unit> = try {
        wishApi.deleteWishes()
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    override suspend fun removeWish(wishId: Long): ApiResult<Unit> = try {
        wishApi.deleteWish(wishId)
        ApiResult.Success(Unit)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

    /**
     * Not suspend, unlike the other methods. An exception from the call or from any single
     * conversion yields one Failure for the whole list.
     */
    override fun getWishes(): ApiResult<List<WishItem>> = try {
        val data = wishApi.listWishes()
        ApiResult.Success(data.map { it.toWishItem() })
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

}
