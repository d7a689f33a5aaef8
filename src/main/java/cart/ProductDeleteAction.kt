/*
 * Invoking it hands the wish item's product to viewModel.onAddToCart; the add button of
 * recommended rows is bound to it.
 */
package cart

import app.wish.state.WishProductItemState

internal class ProductDeleteAction(
    private val viewModel: CartViewModel,
    private val item: WishProductItemState,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddToCart(item.product)
    }
}
