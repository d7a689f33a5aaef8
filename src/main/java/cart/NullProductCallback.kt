/*
 * Callback for a cart product item that ignores the item and always returns null.
 */
package cart

private object NullProductCallback : (CartProductItemState) -> Any? {
    override fun invoke(item: CartProductItemState): Nothing? {
        return null
    }
}
