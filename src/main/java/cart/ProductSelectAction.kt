/*
 * Quantity-tap handler that passes the item's cart product to setSelectedItem on the selectedItem
 * holder it was built with.
 */
package cart

import androidx.compose.runtime.MutableState
import app.basket.BasketItem2 as BasketItem

internal class ProductSelectAction(
    private val item: CartProductItemState,
    private val selectedItem: MutableState<BasketItem?>,
) : () -> Unit {
    override fun invoke() {
        selectedItem.setSelectedItem(item.cartProduct)
    }
}
