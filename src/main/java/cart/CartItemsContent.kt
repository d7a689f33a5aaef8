/*
 * Renders one cart product row in a lazy list. renderItem takes the row index, reads that
 * CartProductItemState and passes its fields to CartProductItemView. The row's click, quantity and
 * remove buttons are each wired to a small action object. The two MutableState holders come from
 * the caller: selectedItem is handed to the quantity action, and discountExpanded is read to fill
 * isDiscountFieldExpanded.
 */
package cart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.basket.BasketItem2 as BasketItem
import com.lanlevio.lbo.product.model.ProductLbo

private class CartItemsContent(
    private val items: List<CartProductItemState>,
    private val strings: CartStrings,
    private val onProductClick: (ProductLbo) -> Unit,
    private val selectedItem: MutableState<BasketItem?>,
    private val discountExpanded: MutableState<Boolean>,
    private val viewModel: CartViewModel,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, because items[index] throws otherwise, so the list's
        // item count has to come from this same list.
        val item = items[index]
        CartProductItemView(
            modifier = with(scope) { Modifier.animateItem() }.fillMaxWidth(),
            onClick = ProductClickAction(item, onProductClick),
            stockImage = item.pictureUrl,
            stockTitle = when (item.remainingQuantity) {
                2 -> strings.lastProducts
                1 -> strings.lastProduct
                else -> null
            },
            productTitle = item.title,
            productSubtitle = item.name,
            productQuantityLabel = strings.quantity,
            productQuantity = item.quantity,
            onQuantityClick = ProductSelectAction(item, selectedItem),
            productNewPrice = item.price,
            productOldPrice = item.originalPrice,
            isDiscountFieldExpanded = isDiscountFieldExpandedValue(discountExpanded),
            removeActionLabel = strings.removeFromCart,
            onRemoveClick = ProductRemoveAction(viewModel, item),
        )
    }
}
