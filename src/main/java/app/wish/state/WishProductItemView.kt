/*
 * Builds the row states for product lists and draws one row. toDisplayItems picks each product's
 * prices for the country, or else the fr ones, a title from display information, first brand or
 * first artist, the free delivery flag and any matching wish id. ProductItem lays out the picture,
 * texts, prices and buttons from such values. The row keeps the picture's root position and width
 * in Compose state so a long press can hand them to onSizeUpdate.
 */
package app.wish.state

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.DefaultTextButton
import app.checkout.model.WishItem
import coil.compose.AsyncImage
import com.laboutiqueofficielle.app.R
import com.lanlevio.lbo.product.model.ProductLbo
import java.text.NumberFormat
import java.util.Locale

/**
 * A wished (or recommended) product as the lists show it.
 */
object WishProductItemView {

    /**
     * One item per product, in the products' order. The price is the one of the country; a free
     * delivery threshold of -1 means there is no free delivery. A product found in wishList gets
     * that wish's id.
     */
    fun toDisplayItems(
        countryIsoCode: String,
        freeShippingThreshold: Float,
        products: List<ProductLbo>,
        wishList: List<WishItem>?,
        nameProvider: (ProductLbo) -> String,
    ): List<WishProductItemState> = products.map { product ->
        val prices = product.prices?.getPrice(countryIsoCode) ?: product.prices?.fr
        // With neither price set the price is 0, which counts as free delivery only when the
        // threshold is 0 or below (and not -1).
        val price = prices?.price ?: 0f
        // An original price equal to the price becomes null, so no struck-through price shows:
        // 39.9 and 39.9 give null, while 49.9 against 39.9 keeps 49.9.
        val originalPrice = prices?.originalPrice?.takeIf { it != price }
        // With a threshold of 50, a 49.99 product is not free delivery and a 50 one is; -1 turns
        // the flag off for any price. The wish id comes from the first wish whose product equals
        // productID as a Long.
        WishProductItemState(
            product = product,
            pictureUrl = product.pictureUrl ?: "",
            title = product.displayInformation?.title
                ?: product.brands?.firstOrNull()?.name
                ?: product.artists?.firstOrNull()?.name ?: "",
            name = nameProvider(product),
            isFreeDelivery = freeShippingThreshold != -1f && price >= freeShippingThreshold,
            price = price,
            originalPrice = originalPrice,
            wishId = wishList?.firstOrNull { it.product == product.productID.toLong() }?.id,
        )
    }
}

/**
 * A product row: picture (a long press reports its position in the root and its width, for the
 * picture preview), title, name, free delivery, prices, the add-to-cart button and, in edit mode,
 * the remove button.
 */
@Composable
fun ProductItem(
    modifier: Modifier,
    onClick: () -> Unit,
    onSizeUpdate: (Float, Float, Int) -> Unit,
    pictureUrl: String,
    title: String,
    name: String,
    freeDeliveryText: String?,
    price: Float,
    originalPrice: Float?,
    addToCartText: String,
    onAddToCartClick: () -> Unit,
    showRemoveButton: Boolean,
    removeText: String? = null,
    onRemoveFromWishlist: (() -> Unit)? = null,
) {
    // Rewritten by onGloballyPositioned at each layout and read only when a long press fires, so
    // the callback gets the latest place.
    var picturePosition by remember { mutableStateOf(Offset.Zero) }
    // Width in pixels; 0 until the first layout.
    var pictureWidth by remember { mutableStateOf(0) }
    // Prices are formatted in euros with French separators whatever the device locale: 1234.5
    // shows as 1 234,50 €.
    val currency = NumberFormat.getCurrencyInstance(Locale.FRANCE)
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(dimensionResource(R.dimen.small_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))
    ) {
        AsyncImage(
            model = pictureUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(110.dp)
                .onGloballyPositioned {
                    // Relative to the root layout, which is the frame the long press reports.
                    picturePosition = it.positionInRoot()
                    pictureWidth = it.size.width
                }
                .pointerInput(pictureUrl) {
                    // The picture's own tap detector takes its taps, so onTap forwards them to
                    // onClick; keying on pictureUrl restarts it when the picture changes.
                    detectTapGestures(
                        onTap = { onClick() },
                        onLongPress = { onSizeUpdate(picturePosition.x, picturePosition.y, pictureWidth) }
                    )
                }
        )
        // Takes the width left after the 110 dp picture and the spacing.
        Column(modifier = Modifier.weight(1f)) {
            BoldText(text = title, maxLines = 1)
            BodyText(text = name, maxLines = 2)
            freeDeliveryText?.let { BodyText(text = it, color = colorResource(R.color.okGreen)) }
            Row(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding))) {
                // When an original price exists, the current price turns to the alert colour
                // beside the struck-through original.
                BoldText(
                    text = currency.format(price),
                    color = if (originalPrice != null) colorResource(R.color.alert) else MaterialTheme.colorScheme.primary
                )
                originalPrice?.let {
                    BodyText(text = currency.format(it), textDecoration = TextDecoration.LineThrough)
                }
            }
            ColorButton(
                text = addToCartText,
                onClick = onAddToCartClick,
                modifier = Modifier.fillMaxWidth()
            )
            // All three are needed, the flag, a label and a handler; any one missing hides the
            // button.
            if (showRemoveButton && removeText != null && onRemoveFromWishlist != null) {
                DefaultTextButton(text = removeText, onClick = onRemoveFromWishlist)
            }
        }
    }
}
