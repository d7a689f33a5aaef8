/*
 * Turns cart screen states into rows for a lazy list: cart lines, the discount code area and
 * suggested products. Each row animates its appearance, removal and moves through animateItem.
 * Clicks go to action values built from the view model or the product callback, and all texts come
 * from CartStrings.
 */
package cart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.basket.BasketItem2
import app.wish.state.ProductItem
import app.wish.state.WishProductItemState
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.product.model.ProductLbo
import java.text.NumberFormat
import java.util.Locale

/**
 * One cart line: a stock label only for the last one or two pieces, the quantity opening the
 * quantity sheet, and in edit mode the remove button.
 */
@Composable
fun LazyItemScope.CartItemView(
    item: CartProductItemState,
    strings: CartStrings,
    onProductClick: (ProductLbo) -> Unit,
    onSelect: (BasketItem2) -> Unit,
    isDiscountExpanded: Boolean,
    viewModel: CartViewModel,
) {
    // The discount expansion flag is also the row's isEnabled, so one flag drives both the
    // discount area and the cart lines.
    CartProductItemView(
        modifier = Modifier.animateItem().fillMaxWidth(),
        onClick = ProductClickAction(item, onProductClick),
        pictureUrl = item.pictureUrl,
        availabilityText = when (item.remainingQuantity) {
            // 2 gives the plural label and 1 the singular; 0, 3 or more give no stock label.
            2 -> strings.lastProducts
            1 -> strings.lastProduct
            else -> null
        },
        title = item.title,
        name = item.name,
        quantityString = strings.quantity,
        quantity = item.quantity,
        onQuantityClick = { onSelect(item.cartProduct) },
        price = item.price,
        originalPrice = item.originalPrice,
        isEnabled = isDiscountExpanded,
        iconContentDescription = strings.removeFromCart,
        onRemove = ProductRemoveAction(viewModel, item),
    )
}

/**
 * The promo code applied to the basket, removable in edit mode, or else the field to enter one.
 */
@Composable
fun LazyItemScope.DiscountCodesView(
    strings: CartStrings,
    state: CartState,
    isDiscountExpanded: Boolean,
    viewModel: CartViewModel,
) {
    // Read once into a local so the null check below smart-casts it.
    val discountCode = state.discountCode
    if (discountCode != null) {
        // A missing amount formats as 0; 10 becomes "- 10,00 €" once the minus is added.
        val formattedDiscount = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(discountCode.discount ?: 0f)
        // "%1" in the label is replaced by the code, or by nothing when the code is null; isFree
        // receives the edit mode flag.
        DiscountCodeItemView(
            modifier = Modifier.animateItem().fillMaxWidth(),
            title = strings.discountTitle,
            name = strings.discountCode.replace("%1", discountCode.code.orEmpty()),
            discountValue = "- $formattedDiscount",
            isFree = isDiscountExpanded,
            delete = strings.removeFromCart,
            onDeleteClick = RemovePromotionAction(viewModel),
        )
    } else {
        // Without an applied code the entry field shows instead, with extra space above it.
        DiscountCodeEntryView(
            modifier = Modifier.animateItem()
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.normal_padding)),
            title = strings.discountEntryTitle,
            placeholder = strings.discountEntryPlaceholder,
            validateButton = strings.discountEntryValidateButton,
            onValidateClick = PromoCodeChangedAction(viewModel),
        )
    }
}

/**
 * A product suggested in the empty cart; its button adds it to the cart.
 */
@Composable
fun LazyItemScope.WishProductItemView(
    item: WishProductItemState,
    strings: CartStrings,
    onProductClick: (ProductLbo) -> Unit,
    viewModel: CartViewModel,
) {
    // Suggestions get NoOpFloatCallback for the long press and never show the remove button; the
    // free delivery text is set only when the item's flag is on.
    ProductItem(
        modifier = Modifier.animateItem()
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.small_padding)),
        onClick = ProductOpenAction(onProductClick, item),
        onSizeUpdate = NoOpFloatCallback,
        pictureUrl = item.pictureUrl,
        title = item.title,
        name = item.name,
        freeDeliveryText = if (item.isFreeDelivery) strings.freeDelivery else null,
        price = item.price,
        originalPrice = item.originalPrice,
        addToCartText = strings.addToCart,
        onAddToCartClick = ProductDeleteAction(viewModel, item),
        showRemoveButton = false,
    )
}
