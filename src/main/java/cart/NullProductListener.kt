/*
 * Callback for a wish-list product item that ignores the item and always returns null.
 */
package cart

import app.wish.state.WishProductItemState

private object NullProductListener : (WishProductItemState) -> Any? {
    override fun invoke(item: WishProductItemState): Nothing? {
        return null
    }
}
