package app.wish

import app.checkout.model.WishItem
import app.result.ApiResult

interface WishRemoteDataSource {

    /**
     * Creates a wish for the given product on the remote source
     */
    suspend fun fetchWish(productId: Long): ApiResult<WishItem>

    /**
     * Deletes every remote wish.
     */
    suspend fun clearWishes(): ApiResult<Unit>

    /**
     * Takes the wish id, not the product id used by fetchWish.
     */
    suspend fun removeWish(wishId: Long): ApiResult<Unit>

    /**
     * Lists all wishes from the remote source
     */
    fun getWishes(): ApiResult<List<WishItem>>

}
