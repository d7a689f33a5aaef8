/*
 * Invoking it asks the view model to remove this item's cart product from the cart.
 */
package cart

internal class ProductRemoveAction(
    private val viewModel: CartViewModel,
    private val item: CartProductItemState,
) : () -> Unit {
    override fun invoke() {
        viewModel.removeFromCart(item.cartProduct)
    }
}
