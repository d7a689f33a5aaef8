package app.wish

import app.checkout.model.WishItem

interface WishLocalDataSource {

    /**
     * Finds the locally stored wish for the given product, or null if there is none
     */
    fun findWish(productId: Long): WishItem?

    fun clear()

    /**
     * Called by the repository after every successful remote change.
     */
    fun sync()
}
