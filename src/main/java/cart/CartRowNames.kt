/*
 * Adapters and state helpers for the cart screen's compiled lambda classes. Each adapter maps its
 * parameter names onto a cart or wish row composable and passes the values through. Each helper
 * reads or writes the value of one Compose state, so a write recomposes whatever read that state.
 */
package cart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.basket.BasketItem2
import app.wish.state.ProductItem
import app.wish.state.WishProductItemView

/*
 * The cart and recommendation rows under the parameter names their compiled lambda classes
 * (CartItemsContent, RecommendedItemsContent) pass, and the state accessors those classes read
 * through.
 */

@Composable
@JvmName("CartProductItemViewOfStock")
fun CartProductItemView(
    modifier: Modifier,
    onClick: () -> Unit,
    stockImage: String,
    stockTitle: String?,
    productTitle: String,
    productSubtitle: String,
    productQuantityLabel: String,
    productQuantity: Int,
    onQuantityClick: () -> Unit,
    productNewPrice: Float,
    productOldPrice: Float?,
    isDiscountFieldExpanded: Boolean,
    removeActionLabel: String,
    onRemoveClick: () -> Unit,
) = CartProductItemView(
    modifier = modifier,
    onClick = onClick,
    pictureUrl = stockImage,
    availabilityText = stockTitle,
    title = productTitle,
    name = productSubtitle,
    quantityString = productQuantityLabel,
    quantity = productQuantity,
    onQuantityClick = onQuantityClick,
    price = productNewPrice,
    originalPrice = productOldPrice,
    isEnabled = isDiscountFieldExpanded,
    iconContentDescription = removeActionLabel,
    onRemove = onRemoveClick,
)

/**
 * Declared on the WishProductItemView object, so callers write WishProductItemView.ProductItem;
 * onScroll becomes the long-press callback, stockTitle the free delivery text and selectedProduct
 * the remove button flag.
 */
@Composable
fun WishProductItemView.ProductItem(
    modifier: Modifier,
    onClick: () -> Unit,
    onScroll: (Float, Float, Int) -> Unit,
    stockImage: String,
    productTitle: String,
    productSubtitle: String,
    stockTitle: String?,
    productNewPrice: Float,
    productOldPrice: Float?,
    addActionLabel: String,
    onAddClick: () -> Unit,
    selectedProduct: Boolean,
    onSelectClick: (() -> Unit)?,
    onDeleteClick: (() -> Unit)?,
) = ProductItem(
    modifier = modifier,
    onClick = onClick,
    onSizeUpdate = onScroll,
    pictureUrl = stockImage,
    title = productTitle,
    name = productSubtitle,
    freeDeliveryText = stockTitle,
    price = productNewPrice,
    originalPrice = productOldPrice,
    addToCartText = addActionLabel,
    onAddToCartClick = onAddClick,
    showRemoveButton = selectedProduct,
    onRemoveFromWishlist = onDeleteClick,
)

/**
 * Reads the flag from its state; the setter below writes into that same state.
 */
internal fun isDiscountFieldExpandedValue(state: MutableState<Boolean>): Boolean = state.value

internal fun setDiscountFieldExpandedValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Read during composition, it makes the reading scope recompose when CartState changes.
 */
internal fun getCartState(state: State<CartState>): CartState = state.value

internal fun MutableState<String>.updateValue(value: String) {
    this.value = value
}

/**
 * Takes a non-null item, so this helper can select a cart line but not clear the selection.
 */
internal fun MutableState<BasketItem2?>.setSelectedItem(item: BasketItem2) {
    value = item
}
