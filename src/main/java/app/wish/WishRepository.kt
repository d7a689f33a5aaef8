package app.wish

import app.checkout.model.WishItem
import app.result.ApiResult

interface WishRepository {


    /**
     * Finds the locally stored wish for the given product, or null if there is none
     */
    fun findWish(productId: Long): WishItem?


    /**
     * Creates a wish for the given product on the remote source
     */
    suspend fun fetchWish(productId: Long): ApiResult<WishItem>

    /**
     * Clears remote wishes; local data is resynced only when the remote call succeeds.
     */
    suspend fun clearWishes(): ApiResult<Unit>

    /**
     * Takes a wish id, not a product id.
     */
    suspend fun removeWish(wishId: Long): ApiResult<Unit>

    /**
     * Lists all wishes from the remote source
     */
    fun getWishes(): ApiResult<List<WishItem>>



}
