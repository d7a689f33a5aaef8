/*
 * Answers wish lookups from the wish manager's favorisList and hands clear and sync calls straight
 * to that manager.
 */
package app.wish

import app.checkout.model.WishItem
import app.checkout.model.toWishItem
import wishlist.AppDependency as WishManager

class WishLocalDataSourceImpl(private val wishManager: WishManager) : WishLocalDataSource {
    override fun findWish(productId: Long): WishItem? {
        val wishList = wishManager.favorisList
        // The first entry whose product matches wins; no match returns null.
        val wish = wishList.find { it.product == productId }
        return wish?.toWishItem()
    }

    override fun clear() {
        wishManager.clear()
    }

    override fun sync() {
        wishManager.sync()
    }
}
